/*
 * Hooks CrossbowItem's use right after its setCharged call so that the crossbow loads again at
 * once. This applies only to stacks whose item implements IKogasaEquipment and whose auto-reload
 * flag is set in the helper. Three @Invoker methods expose isCharged, setCharged and
 * tryLoadProjectiles, and the reload goes through them. It skips when the stack is still charged
 * or player.m_6298_(stack) is empty, and marks the stack charged and plays a sound only when the
 * load succeeds.
 */
package net.quaverix.kogasa_addiction.mixin;

import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 弩的自动装填。
 *
 * <p>Mixin 注入 {@link CrossbowItem} 的右键使用方法，当本模组的弩开启自动装填且射击后已取消充能时，
 * 立即重新装填弹药。同时提供 {@link #invokeIsCharged}、
 * {@link #invokeSetCharged}、{@link #invokeTryLoad} 三个 Invoker 桥接方法。</p>
 */
@Mixin(CrossbowItem.class)
public class CrossbowAutoReloadMixin {

    /**
     * These bodies never run, because the Invoker annotation turns them into calls to
     * CrossbowItem's members; the AssertionError appears only if the mixin was not applied.
     */
    @Invoker("isCharged")
    public static boolean invokeIsCharged(ItemStack stack) { throw new AssertionError(); }

    @Invoker("setCharged")
    public static void invokeSetCharged(ItemStack stack, boolean charged) { throw new AssertionError(); }

    @Invoker("tryLoadProjectiles")
    public static boolean invokeTryLoad(LivingEntity shooter, ItemStack stack) { throw new AssertionError(); }

    /**
     * 射击后取消充能时，若有弹药则自动重新装填。
     */
    @Inject(method = "use", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/CrossbowItem;setCharged(Lnet/minecraft/world/item/ItemStack;Z)V",
            shift = At.Shift.AFTER))
    private void kogasa$autoReload(Level level, Player player, InteractionHand hand,
                                   CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        if (level.f_46443_) return;

        ItemStack stack = player.m_21120_(hand);
        if (!(stack.m_41720_() instanceof IKogasaEquipment)) return;
        if (!KogasaEquipmentHelper.isCrossbowAutoReload(stack)) return;

        // The hook fires after every setCharged call inside use, so this check skips the reload
        // when the stack is already charged.
        if (invokeIsCharged(stack)) return;
        if (player.m_6298_(stack).m_41619_()) return;

        // Charged state is set only after tryLoadProjectiles succeeds, so a failed load leaves the
        // crossbow uncharged.
        if (invokeTryLoad(player, stack)) {
            invokeSetCharged(stack, true);

            // Pitch is 1/(r*0.5+1)+0.2: a roll of 0 gives 1.2, and a roll of 1 gives about 0.87.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11841_, SoundSource.PLAYERS, 1.0F, 1.0F / (level.m_213780_().m_188501_() * 0.5F + 1.0F) + 0.2F);
        }
    }
}
