/*
 * Slows a living entity hurt by a plain Arrow or a firework rocket owned by a server player. This
 * requires ranged CIRNO to be enabled, the held Kogasa equipment to have CIRNO, and its recorded
 * ammo type not to be POTION.
 */
package net.quaverix.kogasa_addiction.event.server;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CirnoRangedAbilityHandler {

    @SubscribeEvent
    public static void onProjectileHit(LivingHurtEvent event) {
        if (!Config.ENABLE_CIRNO_RANGED.get()) return;

        // 伤害来源为由玩家射出的箭或焰火火箭
        Entity direct = event.getSource().m_7640_();
        ServerPlayer player = null;
        // Arrow is narrower than AbstractArrow, so the other arrow kinds accepted by the AYA
        // handler do not count here.
        if (direct instanceof Arrow) {
            Arrow arrow = (Arrow) direct;
            if (arrow.m_19749_() instanceof ServerPlayer) {
                player = (ServerPlayer) arrow.m_19749_();
            }
        } else if (direct instanceof FireworkRocketEntity) {
            // 焰火火箭（烟花弩）
            FireworkRocketEntity rocket = (FireworkRocketEntity) direct;
            // A rocket counts only when it is owned by a server player, the same rule as the arrow
            // branch.
            if (rocket.m_19749_() instanceof ServerPlayer) {
                player = (ServerPlayer) rocket.m_19749_();
            }
        }
        if (player == null) return;

        // 获取武器并校验 Cirno 特性
        ItemStack weapon = resolveWeapon(player);
        // Uses the same hand order as resolveWeapon, so Kogasa gear in the main hand wins over the
        // off hand.
        if (weapon.m_41619_()) return;
        if (!KogasaAbilityData.hasAbility(weapon, KogasaAbility.CIRNO)) return;

        // 若非药水箭，再给予缓慢
        boolean hasPotionAmmo = KogasaAbilityData.getAmmoType(weapon) == KogasaAbilityData.AmmoType.POTION;
        // The ammo type is read from the weapon data, not from the projectile that hit, so a
        // POTION setting skips slowness on every hit.
        if (!hasPotionAmmo) {
            // This duration is already in ticks, unlike the seconds-based configs elsewhere; level
            // 1 maps to amplifier 0.
            int duration = Config.CIRNO_SLOWNESS_DURATION_TICKS.get();
            int amplifier = Config.CIRNO_SLOWNESS_LEVEL.get() - 1;
            event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, amplifier, false, true));
        }
    }

    /**
     * Returns the shared empty stack when neither hand holds Kogasa equipment, which the caller
     * treats as having no weapon.
     */
    private static ItemStack resolveWeapon(ServerPlayer player) {
        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof IKogasaEquipment) return main;
        ItemStack off = player.m_21206_();
        if (off.m_41720_() instanceof IKogasaEquipment) return off;
        return ItemStack.f_41583_;
    }
}
