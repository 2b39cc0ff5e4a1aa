package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sakuya ability handler
 * When a player holding Kogasa equipment with the Sakuya ability attacks a target:
 * - An instant effect is applied whose amplifier depends on the maximum health of the target
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SakuyaAbilityHandler {

    /**
     * Runs on every hurt event; only hits caused by a server player go further.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Check if the attacker is a player
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) {
            return;
        }

        // Get the player's equipment
        ItemStack equipment = player.m_21205_();
        ItemStack offHand = player.m_21206_();

        // Check if the equipment is a Kogasa equipment
        if (!(equipment.m_41720_() instanceof IKogasaEquipment)) {
            if (!(offHand.m_41720_() instanceof IKogasaEquipment)) {
                return; // Neither the main nor off-hand is a Kogasa equipment
            }
            // The main hand takes precedence. The off hand is only used when the main hand holds
            // no Kogasa equipment.
            equipment = offHand; // Use the off-hand equipment for the check
        }

        // Check if the equipment has the Sakuya ability
        if (!KogasaAbilityData.hasAbility(equipment, KogasaAbility.SAKUYA)) {
            return; // The equipment does not have the Sakuya ability
        }

        // Get the target entity
        LivingEntity target = event.getEntity();

        // If the target is the player themselves, return
        if (target == player) {
            return;
        }

        // Calculate the effect level based on the target's maximum health
        int maxHealth = (int) target.m_21233_();
        // Max health is truncated to int, so 20 gives 1+2=3, 40 gives 2+1=3 and 3 gives 0+0=0,
        // which is skipped.
        int mindControlLevel = maxHealth / 20 + maxHealth % 3;

        // Skip if the level is not positive
        if (mindControlLevel <= 0) {
            return;
        }

        // Amplifier starts at 0, so subtract 1; capped at 254
        int effectLevel = Math.min(mindControlLevel - 1, 254);

        // Undead targets react inversely to instant effects, so they get the other one
        if (target.m_6336_() == MobType.f_21641_) {
            // Undead targets get the other instant effect, lasting one tick.
            target.m_7292_(
                    new MobEffectInstance(
                            MobEffects.f_19601_, 1,
                            effectLevel));
        } else {
            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19602_, 1, effectLevel));
        }
    }
}
