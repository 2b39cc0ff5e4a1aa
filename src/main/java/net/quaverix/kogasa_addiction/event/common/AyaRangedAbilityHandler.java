/*
 * When an arrow shot by a server player hurts any living entity, gives the shooter speed and
 * haste. This happens only if the config switch is on and the player's held Kogasa equipment has
 * the AYA ability. Both durations and levels come from config and are converted before the effects
 * are built.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 处理 Aya 远程能力的事件：箭矢命中时为射手附加速度与急迫效果。
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AyaRangedAbilityHandler {

    @SubscribeEvent
    public static void onProjectileHit(LivingHurtEvent event) {
        if (!Config.ENABLE_AYA_RANGED.get()) return;

        DamageSource source = event.getSource();
        if (!(source.m_7640_() instanceof AbstractArrow arrow)) return;

        if (!(arrow.m_19749_() instanceof ServerPlayer player)) return;

        // The ability is checked on what the player holds when the arrow lands, not on the bow
        // that fired it. An empty stack means no Kogasa equipment is held.
        ItemStack weapon = KogasaAbilityHelper.getHeldKogasaEquipment(player);
        if (weapon.m_41619_()) return;

        if (!KogasaAbilityData.hasAbility(weapon, KogasaAbility.AYA)) return;

        // Seconds become ticks at 20 per second, and a level becomes an amplifier by subtracting
        // one. Example: level 2 for 5 seconds gives amplifier 1 for 100 ticks.
        int speedDurationTicks = Config.AYA_SPEED_DURATION_SECONDS.get() * 20;
        int speedAmplifier = Config.AYA_SPEED_LEVEL.get() - 1;
        int hasteDurationTicks = Config.AYA_HASTE_DURATION_SECONDS.get() * 20;
        int hasteAmplifier = Config.AYA_HASTE_LEVEL.get() - 1;

        // Both effects are built as non-ambient with visible particles.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, speedDurationTicks, speedAmplifier, false, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, hasteDurationTicks, hasteAmplifier, false, true));
    }
}
