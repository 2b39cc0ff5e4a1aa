/*
 * For the AYA crossbow only, lets a survival player load ammunition without using it up, with a
 * chance taken from KogasaEquipmentHelper. A head injection on tryLoadProjectiles first strips the
 * KogasaNoConsume tag from the crossbow. The redirect in loadProjectile then replaces
 * ItemStack.split: on a successful roll it sets that tag and returns a copy, leaving the ammo
 * stack's count unchanged.
 */
package net.quaverix.kogasa_addiction.mixin;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * CrossbowNoConsumeMixin：弩矢省略逻辑
 */
@Mixin(CrossbowItem.class)
public class CrossbowNoConsumeMixin {

    /**
     * NBT key set on the crossbow stack when a load skipped consumption; it is removed again at
     * the start of every load attempt, so it only describes the latest load.
     */
    @Unique
    private static final String TAG_NO_CONSUME = "KogasaNoConsume";

    /**
     * 开始装弹时清除标记，防止 NBT 残留
     */
    @Inject(method = "tryLoadProjectiles", at = @At("HEAD"))
    private static void kogasa$clearNoConsumeMark(LivingEntity shooter, ItemStack crossbow, CallbackInfoReturnable<Boolean> cir) {
        // A crossbow with no NBT has a null tag; it is skipped rather than given a tag just to
        // remove a key.
        if (crossbow.getTag() != null) {
            crossbow.getTag().remove(TAG_NO_CONSUME);
        }
    }

    /**
     * Only the split call inside loadProjectile is replaced; the extra parameters are that
     * method's own arguments, captured so the crossbow and shooter are known. Every path that
     * fails the checks or the roll falls back to the vanilla split, so the ammo is consumed.
     */
    @Redirect(method = "loadProjectile", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;split(I)Lnet/minecraft/world/item/ItemStack;"))
    private static ItemStack kogasa$noConsumeSplit(ItemStack ammoStack, int amount, LivingEntity pShooter, ItemStack pCrossbowStack, ItemStack pAmmoStack, boolean pHasAmmo, boolean pIsCreative) {
        // Any other crossbow behaves exactly as vanilla.
        if (!pCrossbowStack.is(ModItems.AYA_CROSSBOW.get())) {
            return ammoStack.split(amount);
        }

        // With a chance of 0.25, nextDouble() in [0,1) falls below it on about one load in four; a
        // chance of 0 or less never skips consumption.
        if (pShooter instanceof Player player) {
            // Creative (instabuild) players keep the vanilla split.
            if (player.getAbilities().instabuild) {
                return ammoStack.split(amount);
            }

            // 1. 获取动态百分比
            double chance = KogasaEquipmentHelper.getNoConsumeArrowChance(pCrossbowStack);

            // 2. 执行概率判定
            if (chance > 0 && player.getRandom().nextDouble() < chance) {
                // 标记为无消耗
                pCrossbowStack.getOrCreateTag().putBoolean(TAG_NO_CONSUME, true);

                // 关键：返回原物品的副本，且原物品数量不变
                return ammoStack.copyWithCount(amount);
            }

            // 3. 正常消耗
            return ammoStack.split(amount);
        }

        // Reached by non-player shooters, which always consume normally.
        return ammoStack.split(amount);
    }
}
