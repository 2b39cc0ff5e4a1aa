package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Kogasa ability - hit streak bonus for ranged weapons.
 *
 * <p>Bows and crossbows with the Kogasa ability gain increasing damage on consecutive hits:</p>
 * <ul>
 *   <li>Each consecutive hit adds KogasaStreakBonus damage bonus</li>
 *   <li>Streak resets after KogasaStreakResetSeconds of inactivity</li>
 * </ul>
 *
 * <h2>Configuration:</h2>
 * <ul>
 *   <li>{@link Config#ENABLE_KOGASA_RANGED} - Master toggle for ranged Kogasa features</li>
 *   <li>{@link Config#KOGASA_STREAK_BONUS} - Damage bonus per streak hit (0.1 = 10%)</li>
 *   <li>{@link Config#KOGASA_STREAK_RESET_SECONDS} - Seconds until streak resets</li>
 *   <li>{@link Config#KOGASA_STREAK_MAX} - Streak cap (0 or less disables the cap)</li>
 * </ul>
 *
 * @see KogasaAbility#KOGASA
 * @see Config
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KogasaRangedAbilityHandler {

    private static final String STREAK_KEY = "KogasaRangedHitStreak";
    private static final String LAST_HIT_TIME_KEY = "KogasaLastRangedHitTime";

    /**
     * This constant is never read; the reset window comes from the config instead.
     */
    private static final int STREAK_RESET_TICKS = 60;

    /**
     * Handles damage dealt by projectiles and applies Kogasa streak bonus.
     *
     * <p>When a player with the Kogasa ability hits multiple enemies in quick succession,
     * each subsequent hit deals additional damage. The streak resets after
     * {@link Config#KOGASA_STREAK_RESET_SECONDS} seconds without hitting.</p>
     *
     * @param event The LivingHurtEvent fired when any entity takes damage
     * @see #STREAK_KEY
     */
    @SubscribeEvent
    public static void onProjectileHit(LivingHurtEvent event) {
        if (!Config.ENABLE_KOGASA_RANGED.get()) return;

        DamageSource source = event.getSource();
        // Only arrow-type projectiles shot by a server player are counted.
        if (!(source.m_7640_() instanceof AbstractArrow arrow)) return;

        Entity owner = arrow.m_19749_();
        if (!(owner instanceof ServerPlayer player)) return;

        // The bonus follows the Kogasa equipment the shooter holds at impact time, not the one
        // that fired the arrow.
        ItemStack weapon = KogasaAbilityHelper.getHeldKogasaEquipment(player);
        if (weapon.m_41619_()) return;

        if (!KogasaAbilityData.hasAbility(weapon, KogasaAbility.KOGASA)) return;

        long now = player.m_9236_().m_46467_();
        // The streak lives in player persistent data, so it is shared across all of this player's
        // targets.
        CompoundTag data = player.getPersistentData();
        // When no hit has been stored yet, lastHit reads as 0.
        long lastHit = data.m_128454_(LAST_HIT_TIME_KEY);

        int resetTicks = Config.KOGASA_STREAK_RESET_SECONDS.get() * 20;
        // A hit inside the window adds one to the streak; otherwise the streak drops to 0, so the
        // first hit gets no bonus. For example a 3 s config gives 60 ticks.
        int streak = (now - lastHit) <= resetTicks ? data.m_128451_(STREAK_KEY) + 1 : 0;

        int max = Config.KOGASA_STREAK_MAX.get();
        if (max > 0 && streak > max) {
            streak = max;
        }

        data.m_128405_(STREAK_KEY, streak);
        data.m_128356_(LAST_HIT_TIME_KEY, now);

        double bonus = Config.KOGASA_STREAK_BONUS.get();
        // The multiplier is 1 + streak × bonus; for example a streak of 3 with a bonus of 0.1
        // deals 1.3× damage.
        float multiplier = 1.0f + (float) (streak * bonus);

        event.setAmount(event.getAmount() * multiplier);
    }
}
