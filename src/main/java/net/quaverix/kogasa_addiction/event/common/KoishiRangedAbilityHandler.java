package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityHelper;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Koishi Ranged Ability Handler.
 * Replaces arrow hits for Koishi and Tenshi equipment with custom damage.
 *
 * Koishi mechanics:
 *  1. Damage through the koishi_ranged damage type, credited to the player.
 *  2. Configurable crit chance and multiplier.
 *  3. Extra multiplier against the Wither (below half health), Endermen and the Ender Dragon (squared).
 *
 * Tenshi mechanics (this handler):
 *  1. Detects projectile hit via ProjectileImpactEvent and deals indirect magic damage.
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KoishiRangedAbilityHandler {

    /** Custom damage type ResourceKey for Koishi ranged attacks. */
    private static final ResourceKey<DamageType> KOISHI_RANGED =
            ResourceKey.m_135785_(
                    Registries.f_268580_,
                    ResourceLocation.fromNamespaceAndPath("kogasa_addiction", "koishi_ranged"));

    /**
     * Runs before vanilla arrow impact handling, so skipping the entity here stops the normal
     * arrow damage.
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractArrow arrow)) {
            return;
        }

        // Check if hit an entity
        if (!(event.getRayTraceResult() instanceof EntityHitResult hitResult)) {
            return;
        }

        Entity target = hitResult.m_82443_();
        if (!(target instanceof LivingEntity livingTarget)) {
            return;
        }

        // Check if shooter is a player
        Entity owner = arrow.m_19749_();
        if (!(owner instanceof ServerPlayer player)) {
            return;
        }

        // Check if player has Koishi or Tenshi equipment
        ItemStack weapon = KogasaAbilityHelper.getHeldKogasaEquipment(player);
        // An empty stack means no Kogasa equipment is held at all.
        if (weapon.m_41619_()) {
            return;
        }

        // The config switch gates Koishi only; Tenshi stays active when it is off, and Koishi
        // takes precedence if both are present.
        boolean isKoishi = Config.ENABLE_KOISHI_RANGED.get()
                && KogasaAbilityData.hasAbility(weapon, KogasaAbility.KOISHI);
        boolean isTenshi = KogasaAbilityData.hasAbility(weapon, KogasaAbility.TENSHI);

        if (!isKoishi && !isTenshi) {
            return;
        }

        // === DAMAGE LOGIC ===
        // Skip the vanilla hit and calculate base projectile damage (velocity * damage * crit)
        event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);
        // The arrow is discarded so it neither sticks nor is picked up again.
        arrow.m_146870_();
        double velocity = arrow.m_20184_().m_82553_();
        // Damage is speed times base damage; for example speed 3 with base 2 gives 6, and 9 if the
        // arrow is critical.
        float baseDamage = (float) (velocity * arrow.m_36789_());
        if (arrow.m_36792_()) {
            baseDamage *= 1.5f;
        }

        // Apply Tenshi-only damage (indirect magic damage)
        if (!isKoishi) {
            // Tenshi damage is magic damage with the arrow as direct entity and the player as
            // owner, and it gets no crit, knockback, flame or potion effects.
            DamageSource tenshiSource = player.m_269291_().m_269104_(arrow, player);
            livingTarget.m_6469_(tenshiSource, baseDamage);

            arrow.m_9236_().m_5594_(null, arrow.m_20183_(),
                    SoundEvents.f_11685_, SoundSource.PLAYERS,
                    1.0f, 1.2f);
            return;
        }

        float finalDamage;

        // Koishi path
        float critChance = Config.KOISHI_RANGED_CRIT_CHANCE.get().floatValue();
        // The same crit roll as melee: a chance of 0 never crits.
        boolean isCrit = player.m_217043_().m_188501_() < critChance;
        finalDamage = baseDamage;
        if (isCrit) {
            finalDamage *= Config.KOISHI_RANGED_CRIT_MULTIPLIER.get().floatValue();
        }

        // Apply projectile-immune multiplier to Wither (below half health), EnderMan and EnderDragon
        float immuneMultiplier = Config.KOISHI_PROJECTILE_IMMUNE_MULTIPLIER.get().floatValue();
        // Health fraction below half only; a Wither at exactly half health gets no boost.
        if (target instanceof WitherBoss wither && (wither.m_21223_() / wither.m_21233_()) < 0.5f) {
            finalDamage *= immuneMultiplier;
        }
        if (target instanceof EnderMan) {
            finalDamage *= immuneMultiplier;
        }
        if (target instanceof EnderDragon) {
            // The dragon is scaled by the square; a multiplier of 3 gives 9 times the damage.
            finalDamage *= immuneMultiplier * immuneMultiplier;
        }

        // Damage source that credits the player with the kill
        DamageSource killSource = createArmorBypassingSource(player);
        // Player is both source and direct entity, so the kill is credited to the player.
        livingTarget.m_6469_(killSource, finalDamage);

        // Apply knockback from projectile
        if (arrow.m_150123_() > 0) {
            // Horizontal knockback follows the arrow's flight, with 0.6 per knockback level and a
            // fixed 0.1 upward push.
            Vec3 dir = arrow.m_20184_().m_82541_().m_82490_(arrow.m_150123_() * 0.6);
            livingTarget.m_5997_(dir.f_82479_, 0.1, dir.f_82481_);
        }

        // Apply flame
        if (arrow.m_6060_()) {
            // A burning arrow sets the target alight for 5 seconds.
            livingTarget.m_20254_(5);
        }

        // Apply tipped arrow effects to Koishi path
        if (arrow instanceof Arrow vanillaArrow) {
            // Read effects from the arrow's saved data
            CompoundTag tag = new CompoundTag();
            // The arrow is written to a fresh tag, and its potion and custom effects are read back
            // from it.
            vanillaArrow.m_20240_(tag);

            // The potion effects use an eighth of their duration, at least 1 tick; custom effects
            // below are applied at full length.
            Potion potion = PotionUtils.m_43577_(tag);
            if (potion != Potions.f_43598_) {
                for (MobEffectInstance effect : potion.m_43488_()) {
                    livingTarget.m_7292_(new MobEffectInstance(
                            effect.m_19544_(),
                            Math.max(effect.m_19557_() / 8, 1),
                            effect.m_19564_(),
                            effect.m_19571_(),
                            effect.m_19572_()));
                }
            }
            for (MobEffectInstance effectInstance : PotionUtils.m_43573_(tag)) {
                livingTarget.m_7292_(effectInstance);
            }
        }

        // Play sound
        arrow.m_9236_().m_5594_(null, arrow.m_20183_(),
                SoundEvents.f_11685_, SoundSource.PLAYERS,
                1.0f, 1.2f);
    }

    /**
     * Creates a koishi_ranged DamageSource with the player as both source and direct entity,
     * so the player is credited as the killer.
     */
    private static DamageSource createArmorBypassingSource(ServerPlayer player) {
        return new DamageSource(
                player.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                        .m_246971_(KOISHI_RANGED),
                player,  // source entity
                player); // direct entity
    }

}
