package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityHelper;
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
import net.minecraftforge.fml.common.Mod;

/**
 * Koishi能力处理器
 * 当玩家使用带有Koishi能力的神装攻击时：
 * - 按配置的概率触发暴击，暴击倍率可配置
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KoishiAbilityHandler {

    /** Set while the follow-up magic hit is dealt, so the hurt event that it raises gets no crit of its own. */
    private static boolean dealingFollowUp = false;

    /**
     * Fires on every LivingHurtEvent; the early returns below keep non-player and non-Koishi hits
     * untouched.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (dealingFollowUp) {
            return;
        }

        // 检查攻击者是否为玩家（包括直接玩家和投射物拥有者）
        ServerPlayer player = resolveAttacker(event);
        if (player == null) {
            return;
        }

        // 检查玩家是否持有带有Koishi能力神装（只检查主手）
        ItemStack mainHand = player.m_21205_();
        if (!KogasaAbilityHelper.isEquipmentWithAbility(mainHand, KogasaAbility.KOISHI)) {
            return;
        }

        // 使用可配置的暴击概率判定
        if (player.m_217043_().m_188501_() >= Config.KOISHI_CRIT_CHANCE.get().floatValue()) {
            return; // 未触发暴击
        }

        // 使用可配置的暴击倍率
        float multiplier = Config.KOISHI_CRIT_MULTIPLIER.get().floatValue();

        // 将事件伤害乘以暴击倍率
        float critDamage = event.getAmount() * multiplier;
        // Setting the amount has no effect on the hit itself because the event is cancelled below;
        // only later listeners in this dispatch see it.
        event.setAmount(critDamage);

        // 以玩家为来源的间接魔法伤害，伤害值再乘一次倍率
        DamageSource magicSource = player.m_269291_().m_269104_(player, player);
        // The magic hit deals damage times multiplier squared, e.g. 10 damage with multiplier 2
        // lands 40. It raises a new hurt event, which passes through this handler with no crit.
        dealingFollowUp = true;
        try {
            event.getEntity().m_6469_(magicSource, critDamage * multiplier);
        } finally {
            dealingFollowUp = false;
        }

        // 取消原始攻击事件，只保留上面的魔法伤害
        event.setCanceled(true);

        // 添加暴击粒子效果
        if (event.getEntity().m_9236_() instanceof ServerLevel serverLevel) {
            // Particles are centred at half the target's height and only sent from the server
            // level.
            serverLevel.m_8767_(
                ParticleTypes.f_123797_,
                event.getEntity().m_20185_(),
                event.getEntity().m_20186_() + event.getEntity().m_20206_() * 0.5,
                event.getEntity().m_20189_(),
                8, // 粒子数量
                0.3, 0.3, 0.3, // 散布范围
                0.1 // 粒子速度
            );
        }

        // 播放暴击音效
        player.m_9236_().m_5594_(null, player.m_20183_(),
            SoundEvents.f_12313_, SoundSource.PLAYERS,
            0.8f, 1.2f);
    }

    /**
     * 解析攻击者：直接玩家 > 投射物拥有者 > null
     */
    private static ServerPlayer resolveAttacker(LivingHurtEvent event) {
        // The causing entity is checked first, so a direct player attacker wins over any
        // projectile.
        Entity attacker = event.getSource().m_7639_();
        if (attacker instanceof ServerPlayer sp) {
            return sp;
        }

        // 若玩家通过投射物攻击，归属到投射物 owner
        if (event.getSource().m_7640_() instanceof Projectile proj) {
            // Only projectiles whose owner is a server player are credited; anything else resolves
            // to null and the hit is ignored.
            Entity owner = proj.m_19749_();
            if (owner instanceof ServerPlayer sp) {
                return sp;
            }
        }
        return null;
    }
}
