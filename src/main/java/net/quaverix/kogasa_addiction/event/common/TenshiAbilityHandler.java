/*
 * Implements a damage charge and attack bonus for players with the TENSHI ability. Damage taken
 * while wearing TENSHI armour adds to a charge kept in the player's persistent data. When the
 * charge reaches the configured threshold, a ready flag is set, and the next hit the wearer lands
 * spends it for bonus damage that scales with the target's health. Every 100 ticks, the stored
 * charge is turned into a graded f_19606_ effect. clearCharge resets the charge and flag on death,
 * on armour removal or after a burst, and sends a TenshiAbilityPacket so the client's copy stays
 * in step.
 */
package net.quaverix.kogasa_addiction.event.common;

import java.util.List;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityHelper;
import net.quaverix.kogasa_addiction.network.PacketHandler;
import net.quaverix.kogasa_addiction.network.TenshiAbilityPacket;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TenshiAbilityHandler {

    /**
     * Keys in the player's persistent data. They are written by the defence handler and
     * clearCharge, and read by the attack and tick handlers, so all of them share one charge per
     * player.
     */
    private static final String NBT_CHARGE = "KogasaTenshiCharge";
    private static final String NBT_READY = "KogasaTenshiBurstReady";

    /**
     * 受到伤害时累积充能，充满后进入爆发就绪状态
     */
    @SubscribeEvent
    public static void onLivingHurtDefence(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!KogasaAbilityHelper.hasAbilityInArmor(player, KogasaAbility.TENSHI)) return;

        // Negative config values are clamped to 0, and a threshold of 0 then turns off charging
        // through the check below.
        double threshold = Math.max(0.0, Config.TENSHI_DOMAIN_THRESHOLD.get());
        double currentCharge = player.getPersistentData().m_128459_(NBT_CHARGE);
        boolean isReady = player.getPersistentData().m_128471_(NBT_READY);

        // Charging stops while the burst is ready or the charge is already full, and no packet is
        // sent in those cases. Only clearCharge lowers the charge again.
        if (isReady || !(threshold > 0) || !(currentCharge < threshold)) return;

        double damage = Math.max(0.0, event.getAmount());
        // The charge is capped at the threshold. For example, with threshold 40 and charge 35, a
        // hit of 12 gives min(40, 47) = 40, which sets the ready state below.
        currentCharge = Math.min(threshold, currentCharge + damage);
        player.getPersistentData().m_128347_(NBT_CHARGE, currentCharge);

        if (currentCharge >= threshold) {
            isReady = true;
            player.getPersistentData().m_128379_(NBT_READY, true);

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12376_, SoundSource.PLAYERS, 1.0F, 1.2F);
            player.m_5661_(
                    Component.m_237115_("message.kogasa_addiction.tenshi_ability").m_130940_(ChatFormatting.GOLD),
                    true);
        }

        // Sent on every hit that adds charge, not only on becoming ready, so the client also sees
        // partial charge.
        PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                new TenshiAbilityPacket(currentCharge, isReady));
    }

    /**
     * 爆发就绪时攻击：按配置比例附加目标最大生命值的额外伤害
     */
    @SubscribeEvent
    public static void onLivingHurtAttack(LivingHurtEvent event) {
        // The burst applies only when the damage source's m_7639_ entity is a ServerPlayer that
        // wears TENSHI armour and has the ready flag set.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker)) return;
        if (!KogasaAbilityHelper.hasAbilityInArmor(attacker, KogasaAbility.TENSHI)) return;
        if (!attacker.getPersistentData().m_128471_(NBT_READY)) return;

        LivingEntity target = event.getEntity();
        // Self-inflicted hits neither gain the bonus nor spend the charge.
        if (target == attacker) return;

        // The bonus is the target's m_21233_ value times the configured ratio. A value of 20 with
        // ratio 0.25 adds 5 on top of the event's current amount.
        float extraDamage = target.m_21233_() * Config.TENSHI_BURST_DAMAGE_RATIO.get().floatValue();
        event.setAmount(event.getAmount() + extraDamage);

        // The burst is single-use. Both the charge and the flag are reset, so later hits get no
        // bonus until the wearer is hurt enough to fill the charge again.
        clearCharge(attacker);

        attacker.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5F, 1.5F);

        if (attacker.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    5, 0.5, 0.5, 0.5, 0.1);
        }
    }

    /**
     * 攻击特性：缓慢与挖掘疲劳 debuff + 飞行怪物伤害加成 + 随机增益
     */
    @SubscribeEvent
    public static void onLivingHurtSpecial(LivingHurtEvent event) {
        // Unlike the burst, this triggers when TENSHI is on either the armour or the main-hand
        // item.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker)) return;

        boolean hasArmor = KogasaAbilityHelper.hasAbilityInArmor(attacker, KogasaAbility.TENSHI);
        boolean hasMainHand = KogasaAbilityHelper.hasAbilityInMainHand(attacker, KogasaAbility.TENSHI);
        if (!hasArmor && !hasMainHand) return;

        LivingEntity target = event.getEntity();
        if (target == attacker) return;

        // 缓慢 + 挖掘疲劳
        int debuffDuration = Config.TENSHI_DEBUFF_DURATION_SECONDS.get() * 20;
        // The duration is configured in seconds and converted at 20 ticks each, so 3 s gives 60
        // ticks. Both effects use amplifier 6.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, debuffDuration, 6));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, debuffDuration, 6));

        // 飞行怪物伤害加成
        if (isNonBossFlyingMob(target)) {
            float multiplier = Config.TENSHI_FLYING_MOB_MULTIPLIER.get().floatValue();
            // Multiplies whatever amount the event holds at this point, so it compounds with the
            // burst bonus when that handler has already added it.
            event.setAmount(event.getAmount() * multiplier);
        }

        // 攻击者获得一个随机增益
        if (!attacker.m_9236_().f_46443_) {
            applyRandomBuff(attacker);
        }
    }

    /**
     * 每 100 tick 根据当前充能发放抗性提升效果，未穿戴时清空充能
     * 抗性等级 = floor(current / (threshold/4))，最大 5
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Runs once every 100 ticks. Because each effect lasts 120 ticks, it overlaps the next run
        // by 20 ticks.
        if (player.f_19797_ % 100 != 0) return;

        // Taking the armour off wipes the stored charge as well, not just the effect.
        if (!KogasaAbilityHelper.hasAbilityInArmor(player, KogasaAbility.TENSHI)) {
            clearCharge(player);
            return;
        }

        double threshold = Config.TENSHI_DOMAIN_THRESHOLD.get();
        double currentCharge = player.getPersistentData().m_128459_(NBT_CHARGE);

        int desiredLevel = 0;
        if (currentCharge > 0) {
            int segmentSize = 4;
            double segmentThreshold = threshold / segmentSize;
            // The level is the number of quarter-thresholds filled, capped at 5. With threshold 40
            // each segment is 10, so charge 27 gives floor(2.7) = 2, which is applied as amplifier
            // 1.
            desiredLevel = (int) Math.min(5, Math.floor(currentCharge / segmentThreshold));
        }

        if (desiredLevel <= 0) return;

        MobEffectInstance current = player.m_21124_(MobEffects.f_19606_);
        int currentAmp = current != null ? current.m_19564_() : -1;

        // Reapplies only when the amplifier differs or fewer than 30 ticks remain. currentAmp is
        // -1 when the effect is absent, which makes the first test true, so current is never
        // dereferenced while null.
        if (currentAmp != desiredLevel - 1 || current.m_19557_() < 30) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, desiredLevel - 1, false, false, true));
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Any dying player has the charge cleared, whether or not they wear the armour.
        if (event.getEntity() instanceof Player player) {
            clearCharge(player);
        }
    }

    /**
     * Shared reset used by the burst, by armour removal and by death. The client is synced only
     * for ServerPlayer instances.
     */
    public static void clearCharge(Player player) {
        player.getPersistentData().m_128347_(NBT_CHARGE, 0.0);
        player.getPersistentData().m_128379_(NBT_READY, false);

        if (player instanceof ServerPlayer sp) {
            PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), new TenshiAbilityPacket(0.0, false));
        }
    }

    /**
     * The WitherBoss and EnderDragon types are rejected first, so they never get the multiplier.
     * Otherwise, an entity counts if its attribute map has Attributes.f_22280_ or its type is one
     * of the three listed EntityTypes.
     */
    private static boolean isNonBossFlyingMob(LivingEntity target) {
        if (target instanceof WitherBoss) return false;
        if (target instanceof EnderDragon) return false;

        if (target.m_21204_().m_22171_(Attributes.f_22280_)) return true;

        return target.m_6095_() == EntityType.f_20453_
                || target.m_6095_() == EntityType.f_20509_
                || target.m_6095_() == EntityType.f_217014_;
    }

    /**
     * Picks one of 14 effects uniformly, using the player's random source. Repeat picks stack:
     * each adds 200 ticks to the remaining time, capped at 1200, and raises the amplifier by one,
     * capped at 3. For example, 1100 ticks at amplifier 2 becomes 1200 ticks at amplifier 3.
     */
    private static void applyRandomBuff(ServerPlayer player) {
        List<MobEffect> beneficialEffects = List.of(
                MobEffects.f_19596_,
                MobEffects.f_19598_,
                MobEffects.f_19600_,
                MobEffects.f_19603_,
                MobEffects.f_19605_,
                MobEffects.f_19606_,
                MobEffects.f_19607_,
                MobEffects.f_19608_,
                MobEffects.f_19609_,
                MobEffects.f_19611_,
                MobEffects.f_19616_,
                MobEffects.f_19617_,
                MobEffects.f_19618_,
                MobEffects.f_19621_
        );

        MobEffect chosen = beneficialEffects.get(player.m_217043_().m_188503_(beneficialEffects.size()));

        MobEffectInstance current = player.m_21124_(chosen);
        int newDuration = 200;
        int newAmplifier = 0;
        if (current != null) {
            newDuration = Math.min(current.m_19557_() + 200, 1200);
            newAmplifier = Math.min(current.m_19564_() + 1, 3);
        }
        player.m_7292_(new MobEffectInstance(chosen, newDuration, newAmplifier, false, true, true));
    }
}
