package net.quaverix.kogasa_addiction.event.server;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class KoishiAbilityHandler {

    /** Set while the magic strike is dealt, so the hurt event that it raises gets no crit of its own. */
    private static boolean dealingFollowUp = false;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (dealingFollowUp) {
            return;
        }
        ServerPlayer player = resolveAttacker(event);
        if (player == null) {
            return;
        }

        ItemStack held = player.m_21205_();
        if (!isKoishiEquipment(held)) {
            return;
        }

        // The crit triggers when the roll in [0,1) is below the chance. A chance of 0 never
        // triggers and a chance of 1 always does.
        if (player.m_217043_().m_188501_() >= Config.KOISHI_CRIT_CHANCE.get().floatValue()) {
            return;
        }

        float multiplier = Config.KOISHI_CRIT_MULTIPLIER.get().floatValue();

        // Multiply the hit
        event.setAmount(event.getAmount() * multiplier);

        // Replace the hit with a magic damage strike from the player
        DamageSource magicSource = player.m_269291_().m_269104_(player, player);
        // The amount was already multiplied, so the magic hit deals the original amount times
        // multiplier squared. This is a new hurt call, which passes through this handler with no
        // crit.
        dealingFollowUp = true;
        try {
            event.getEntity().m_6469_(magicSource, event.getAmount() * multiplier);
        } finally {
            dealingFollowUp = false;
        }

        // Cancelling removes the original hit, so only the magic strike deals damage.
        event.setCanceled(true);

        // Hit particles
        if (event.getEntity().m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    event.getEntity().m_20185_(),
                    event.getEntity().m_20186_() + event.getEntity().m_20206_() * 0.5,
                    event.getEntity().m_20189_(),
                    8, 0.3, 0.3, 0.3, 0.1);
        }

        // Sound effect
        player.m_9236_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_12313_, SoundSource.PLAYERS,
                0.8f, 1.2f);
    }

    private static ServerPlayer resolveAttacker(LivingHurtEvent event) {
        // The causing entity covers melee hits; the projectile owner check below catches shots
        // whose cause is not a server player.
        Entity attacker = event.getSource().m_7639_();
        if (attacker instanceof ServerPlayer sp) {
            return sp;
        }

        if (event.getSource().m_7640_() instanceof Projectile proj) {
            if (proj.m_19749_() instanceof ServerPlayer owner) {
                return owner;
            }
        }

        return null;
    }

    private static boolean isKoishiEquipment(ItemStack stack) {
        if (!(stack.m_41720_() instanceof IKogasaEquipment)) {
            return false;
        }
        return KogasaAbilityData.hasAbility(stack, KogasaAbility.KOISHI);
    }
}
