/*
 * Raises arrow damage dealt by a server player whose held Kogasa equipment has the KOGASA ability,
 * scaling it by a streak of quick successive hits. The streak count and the time of the last hit
 * are kept in the player's persistent data, so the streak follows the player across weapons and
 * targets. A hit too long after the previous one restarts the streak at zero.
 */
package net.quaverix.kogasa_addiction.event.server;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class KogasaRangedAbilityHandler {

    private static final String STREAK_KEY = "KogasaRangedHitStreak";
    private static final String LAST_HIT_TIME_KEY = "KogasaLastRangedHitTime";
    /**
     * Not read here; the reset window comes from the config value in seconds.
     */
    private static final int STREAK_RESET_TICKS = 60;

    @SubscribeEvent
    public static void onProjectileHit(LivingHurtEvent event) {
        if (!Config.ENABLE_KOGASA_RANGED.get()) {
            return;
        }

        DamageSource source = event.getSource();
        if (!(source.m_7640_() instanceof AbstractArrow arrow)) {
            return;
        }

        Entity owner = arrow.m_19749_();
        if (!(owner instanceof ServerPlayer player)) {
            return;
        }

        // The main hand is checked before the off hand, so the main-hand item decides when both
        // hands hold Kogasa equipment, even if only the off-hand one has the ability.
        ItemStack weapon = resolveWeapon(player);
        if (weapon.m_41619_()) {
            return;
        }

        if (!KogasaAbilityData.hasAbility(weapon, KogasaAbility.KOGASA)) {
            return;
        }

        // Update hit streak
        long now = player.m_9236_().m_46467_();
        CompoundTag data = player.getPersistentData();
        long last = data.m_128454_(LAST_HIT_TIME_KEY);
        // The config window is in seconds and game time is in ticks, hence the factor of 20.
        // Example: with a 3 second window (60 ticks), a hit at tick 150 after one at tick 100
        // continues the streak, while a hit at tick 170 resets it to 0.
        int streak = (now - last <= Config.KOGASA_STREAK_RESET_SECONDS.get() * 20) ? data.m_128451_(STREAK_KEY) + 1 : 0;

        int maxStreak = Config.KOGASA_STREAK_MAX.get();
        // A maximum of zero or less means the streak has no cap.
        if (maxStreak > 0 && streak > maxStreak) {
            streak = maxStreak;
        }

        data.m_128405_(STREAK_KEY, streak);
        data.m_128356_(LAST_HIT_TIME_KEY, now);

        // Determine multiplier to apply
        float multiplier = 1.0f + (float) (streak * Config.KOGASA_STREAK_BONUS.get());

        event.setAmount(event.getAmount() * multiplier);
    }

    private static ItemStack resolveWeapon(ServerPlayer player) {
        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof IKogasaEquipment) {
            return main;
        }

        ItemStack off = player.m_21206_();
        if (off.m_41720_() instanceof IKogasaEquipment) {
            return off;
        }

        return ItemStack.f_41583_;
    }
}
