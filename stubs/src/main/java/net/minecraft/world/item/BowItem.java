// Stand-in for Minecraft 1.20.1 (host game) with Forge 47 hooks: the bow (charge, arrow creation, enchantments, ammo use).
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * Vanilla's bow overrides the use animation to the bow pose; this stub does not.
 */
public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        boolean infinite = player.getAbilities().instabuild || EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44952_, stack) > 0;
        ItemStack ammo = player.getProjectile(stack);
        int charge = ForgeEventFactory.onArrowLoose(stack, level, player, m_8105_(stack) - timeLeft, !ammo.isEmpty() || infinite);
        if (charge < 0 || ammo.isEmpty() && !infinite) return;
        if (ammo.isEmpty()) ammo = new ItemStack(Items.f_42412_);
        float power = getPowerForTime(charge);
        if (power < 0.1F) return;
        boolean free = player.getAbilities().instabuild || ammo.getItem() instanceof ArrowItem a && a.isInfinite(ammo, stack, player);
        if (!level.isClientSide) {
            ArrowItem arrowItem = (ArrowItem) (ammo.getItem() instanceof ArrowItem ? ammo.getItem() : Items.f_42412_);
            AbstractArrow arrow = customArrow(arrowItem.m_6394_(level, ammo, player));
            arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, power * 3.0F, 1.0F);
            if (power == 1.0F) arrow.setCritArrow(true);
            int powerLevel = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44988_, stack);
            if (powerLevel > 0) arrow.setBaseDamage(arrow.getBaseDamage() + powerLevel * 0.5 + 0.5);
            int punch = EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44989_, stack);
            if (punch > 0) arrow.setKnockback(punch);
            if (EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44990_, stack) > 0) arrow.setSecondsOnFire(100);
            stack.hurtAndBreak(1, player, p -> p.m_21190_(player.getUsedItemHand()));
            if (free || player.getAbilities().instabuild && (ammo.is(Items.f_42737_) || ammo.is(Items.f_42738_)))
                arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            level.addFreshEntity(arrow);
        }
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F,
                1.0F / (level.random.nextFloat() * 0.4F + 1.2F) + power * 0.5F);
        // Vanilla also removes the emptied ammo stack from the inventory and awards the item-used
        // stat; neither happens here.
        if (!free && !player.getAbilities().instabuild) ammo.shrink(1);
    }

    public static float getPowerForTime(int charge) {
        float f = charge / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        boolean hasAmmo = !player.getProjectile(stack).isEmpty();
        // Forge's bow first fires onArrowNock, whose result can replace this one; this stub never
        // fires it.
        if (!player.getAbilities().instabuild && !hasAmmo) return InteractionResultHolder.fail(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }

    @Override public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_ONLY; }

    public AbstractArrow customArrow(AbstractArrow arrow) { return arrow; }
}
