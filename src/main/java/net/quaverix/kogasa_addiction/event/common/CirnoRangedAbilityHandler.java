/*
 * When an arrow or firework rocket owned by a server player hurts a living entity, slows the
 * target. Three conditions must hold: the config switch is on, the shooter holds Kogasa equipment
 * with the CIRNO ability, and that equipment's ammo type is not potion. The duration is read from
 * config directly in ticks, unlike the second-based settings in the other handlers.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 处理琪露诺远程能力的事件：箭矢或烟花火箭命中时为目标附加缓慢效果。
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CirnoRangedAbilityHandler {

    @SubscribeEvent
    public static void onProjectileHit(LivingHurtEvent event) {
        if (!Config.ENABLE_CIRNO_RANGED.get()) return;

        // 仅处理由玩家射出的箭或烟花火箭造成的伤害
        Entity direct = event.getSource().m_7640_();
        ServerPlayer player = null;
        // Arrow is the plain arrow class, so arrow types outside it do not match here, unlike the
        // AbstractArrow check in the Aya ranged handler.
        if (direct instanceof Arrow arrow && arrow.m_19749_() instanceof ServerPlayer sp) {
            player = sp;
        } else if (direct instanceof FireworkRocketEntity rocket && rocket.m_19749_() instanceof ServerPlayer rocketOwner) {
            player = rocketOwner;
        }
        if (player == null) return;

        // 检查射击者手持的装备是否拥有 CIRNO 能力
        ItemStack weapon = KogasaAbilityHelper.getHeldKogasaEquipment(player);
        if (weapon.m_41619_()) return;
        if (!KogasaAbilityData.hasAbility(weapon, KogasaAbility.CIRNO)) return;

        // 非药水弹药时才附加缓慢（药水弹药已有自己的效果，不叠加）
        boolean hasPotionAmmo = KogasaAbilityData.getAmmoType(weapon) == KogasaAbilityData.AmmoType.POTION;
        // The ammo type comes from the held equipment's data, and potion ammo skips only the
        // slowness. Example: level 1 for 60 ticks gives amplifier 0 lasting three seconds.
        if (!hasPotionAmmo) {
            int duration = Config.CIRNO_SLOWNESS_DURATION_TICKS.get();
            int amplifier = Config.CIRNO_SLOWNESS_LEVEL.get() - 1; // 配置等级转为 amplifier
            event.getEntity().m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_, duration, amplifier, false, true));
        }
    }
}
