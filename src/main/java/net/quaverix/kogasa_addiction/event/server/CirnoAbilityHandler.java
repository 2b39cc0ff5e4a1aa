/*
 * Applies the CIRNO ability of Kogasa equipment in two ways. When a player holding CIRNO gear
 * hurts an entity, the target may be slowed and, on a separate roll, so may the player. On every
 * player tick, the held and worn CIRNO items are checked for near-broken durability, and growth is
 * spent to repair them.
 */
package net.quaverix.kogasa_addiction.event.server;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CirnoAbilityHandler {

    // 击中减速效果
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // 获取玩家
        if (!(event.getSource().m_7639_() instanceof ServerPlayer)) return;
        ServerPlayer player = (ServerPlayer) event.getSource().m_7639_();
        ItemStack held = player.m_21205_();
        // Only the stack in that hand is checked, so CIRNO must be on the item held there.
        if (!isCirnoEquipment(held)) return;

        LivingEntity target = event.getEntity();

        // 对目标减速
        if (player.m_217043_().m_188501_() < Config.CIRNO_SLOW_CHANCE.get()) {
            // Duration is seconds times 20, cut to an int, so 2.5 gives 50 ticks; level 1 gives
            // amplifier 0.
            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    (int) (Config.CIRNO_SLOW_DURATION.get() * 20),
                    Config.CIRNO_SLOW_LEVEL.get() - 1,
                    false,
                    true
            ));
        }

        // 对自己减速
        if (player.m_217043_().m_188501_() < Config.CIRNO_SELF_SLOW_CHANCE.get()) {
            // This is drawn separately from the target roll, so both, one or neither slowness may
            // apply on one hit.
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    (int) (Config.CIRNO_SELF_SLOW_DURATION.get() * 20),
                    Config.CIRNO_SELF_SLOW_LEVEL.get() - 1,
                    false,
                    true
            ));
        }

    }

    // 复活机制
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so the check happens once per tick rather than in both phases.
        if (event.phase != TickEvent.Phase.END) return;
        // 仅处理服务器侧
        if (!(event.player instanceof ServerPlayer)) return;
        ServerPlayer player = (ServerPlayer) event.player;
        if (!Config.CIRNO_REVIVE_ENABLED.get()) return;

        // 检测主手、副手、盔甲
        checkAndRevive(player, player.m_21205_());
        // Each of the six stacks is checked on its own, so several pieces can revive in the same
        // tick if each one has enough growth.
        checkAndRevive(player, player.m_21206_());
        checkAndRevive(player, player.m_6844_(EquipmentSlot.HEAD));
        checkAndRevive(player, player.m_6844_(EquipmentSlot.CHEST));
        checkAndRevive(player, player.m_6844_(EquipmentSlot.LEGS));
        checkAndRevive(player, player.m_6844_(EquipmentSlot.FEET));
    }

    private static void checkAndRevive(ServerPlayer player, ItemStack stack) {
        if (stack.m_41619_()) return;
        if (!(stack.m_41720_() instanceof IKogasaEquipment)) return;
        if (!KogasaAbilityData.hasAbility(stack, KogasaAbility.CIRNO)) return;

        int dmg = stack.m_41773_();
        int max = stack.m_41776_();
        // 仅在耐久即将耗尽（损耗 >= max-1）时触发
        if (dmg < max - 1) return;

        double growth = KogasaEquipmentData.getGrowth(stack);
        double cost = Config.CIRNO_REVIVE_GROWTH_COST.get();
        // Without enough growth the item is left as it is and is checked again on the next tick.
        if (growth < cost) return;

        // 扣成长度，修复至 99%
        KogasaEquipmentData.setGrowth(stack, growth - cost);
        // Damage becomes 1% of max, truncated: max 250 gives 2, leaving about 99% durability, and
        // any max under 100 gives 0.
        stack.m_41721_((int) (max * 0.01));
        // This is the same inventory sync call the other handlers use, made after both stack
        // changes.
        player.m_150109_().m_6596_();

        // 播放音效并提示
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0f, 1.0f);
        // The cost is shown with two decimals, so 5.0 appears as 5.00.
        player.m_5661_(Component.m_237110_("message.kogasa_addiction.cirno_revive", String.format("%.2f", cost)).m_130940_(ChatFormatting.AQUA), true);
    }

    private static boolean isCirnoEquipment(ItemStack stack) {
        if (!(stack.m_41720_() instanceof IKogasaEquipment)) return false;

        return KogasaAbilityData.hasAbility(stack, KogasaAbility.CIRNO);
    }
}
