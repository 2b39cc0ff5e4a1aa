/*
 * Gives speed and haste to a player whose arrow hurts a living entity. This happens only when
 * ranged AYA is enabled and the Kogasa equipment found in the player's hands carries the AYA
 * ability.
 */
package net.quaverix.kogasa_addiction.event.server;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AyaRangedAbilityHandler {

    @SubscribeEvent
    public static void onProjectileHit(LivingHurtEvent event) {
        if (!Config.ENABLE_AYA_RANGED.get()) return;

        // 检测伤害来源是否为由玩家发射的箭矢
        DamageSource source = event.getSource();
        // Any AbstractArrow subclass counts, but only when its owner is a server player.
        if (!(source.m_7640_() instanceof AbstractArrow arrow)) return;
        Entity owner = arrow.m_19749_();
        if (!(owner instanceof ServerPlayer player)) return;

        // 获取武器（优先主手）
        ItemStack weapon = resolveWeapon(player);
        // An empty stack means neither hand holds Kogasa equipment. The stack checked need not be
        // the bow that fired.
        if (weapon.m_41619_()) return;

        // 检查是否有 AYA 特性
        if (!KogasaAbilityData.hasAbility(weapon, KogasaAbility.AYA)) return;

        // 给予速度和急迫
        int speedDuration = Config.AYA_SPEED_DURATION_SECONDS.get() * 20;
        // Config levels start at 1 and amplifiers start at 0, so level 2 becomes amplifier 1.
        // Durations go from seconds to ticks, so 10 seconds becomes 200 ticks.
        int speedAmplifier = Config.AYA_SPEED_LEVEL.get() - 1;
        int hasteDuration = Config.AYA_HASTE_DURATION_SECONDS.get() * 20;
        int hasteAmplifier = Config.AYA_HASTE_LEVEL.get() - 1;

        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, speedDuration, speedAmplifier, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, hasteDuration, hasteAmplifier, false, true));
    }

    /**
     * Checks the main hand first, then the off hand, and otherwise returns the shared empty stack.
     * A Kogasa item in the main hand therefore hides one in the off hand.
     */
    private static ItemStack resolveWeapon(ServerPlayer player) {
        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof IKogasaEquipment) return main;
        ItemStack off = player.m_21206_();
        if (off.m_41720_() instanceof IKogasaEquipment) return off;
        return ItemStack.f_41583_;
    }
}
