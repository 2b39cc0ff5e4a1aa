/*
 * Handles two CIRNO behaviours. On hurt events dealt directly by a server player holding CIRNO
 * equipment, two independent rolls may slow the target and the attacker. At the end of every
 * player tick, six held or worn stacks are checked. A CIRNO Kogasa item with at most one
 * durability point left spends growth to restore its durability. The revive also clears the
 * player's Tenshi charge, plays a sound, shows a message and grants an advancement.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityHelper;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaAdvancementHelper;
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
import net.minecraftforge.fml.common.Mod;

/**
 * 处理琪露诺能力的逻辑合集：
 * <ul>
 *   <li>CIRNO：攻击时概率对目标附加缓慢，同时也有概率对自己施加缓慢</li>
 *   <li>CIRNO 复活：每 tick 检查持有者的装备，耐久将尽时消耗生长，将损坏值设为最大耐久的 99%</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CirnoAbilityHandler {

    // ── CIRNO：攻击时附加缓慢 ────────────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only hits dealt directly by a server player apply, not the projectiles of its ranged
        // handler; the held item decides the ability.
        if (!(event.getSource().m_7640_() instanceof ServerPlayer player)) return;

        ItemStack held = player.m_21205_();
        if (!KogasaAbilityHelper.isEquipmentWithAbility(held, KogasaAbility.CIRNO)) return;

        LivingEntity target = event.getEntity();

        // The two rolls are separate draws, so one hit can slow both, either or neither. Durations
        // are config seconds times 20, truncated: 2.5 seconds gives 50 ticks.
        if (player.m_217043_().m_188501_() < Config.CIRNO_SLOW_CHANCE.get()) {
            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    (int) (Config.CIRNO_SLOW_DURATION.get() * 20),
                    Config.CIRNO_SLOW_LEVEL.get() - 1,
                    false, true));
        }

        if (player.m_217043_().m_188501_() < Config.CIRNO_SELF_SLOW_CHANCE.get()) {
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    (int) (Config.CIRNO_SELF_SLOW_DURATION.get() * 20),
                    Config.CIRNO_SELF_SLOW_LEVEL.get() - 1,
                    false, true));
        }
    }

    // ── CIRNO 复活：耐久将尽时复活并清除 Tenshi 蓄力 ────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase runs, so each player is checked once per tick rather than once per
        // phase.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!Config.CIRNO_REVIVE_ENABLED.get()) return;

        // The main hand, off hand and four armour slots are checked in turn, so several CIRNO
        // items can each revive in the same tick if each has enough growth.
        checkAndRevive(player, player.m_21205_());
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

        // Example: with a maximum of 250, damage 249 leaves one point and goes on to revive;
        // damage 248 leaves two points and returns.
        int damage = stack.m_41773_();
        int maxDamage = stack.m_41776_();

        // 仅当剩余耐久不超过 1 点时才触发复活
        if (damage < maxDamage - 1) return;

        // 检查生长是否足够
        double growth = KogasaEquipmentData.getGrowth(stack);
        double cost = Config.CIRNO_REVIVE_GROWTH_COST.get();
        // Below the cost nothing changes, and the check repeats next tick. Once paid, the Tenshi
        // charge is cleared, growth drops by the cost and damage is reset. With a maximum of 250,
        // 99% gives 247 and the cap is 248, so 247 is set and three points remain; with a maximum
        // of 100, the cap of 98 wins over 99.
        if (growth < cost) return;

        // --- 清除 Tenshi 能力的蓄力 ---
        TenshiAbilityHandler.clearCharge(player);

        // --- 扣除生长 ---
        KogasaEquipmentData.setGrowth(stack, growth - cost);

        // --- 将损坏值设为最大耐久的 99% ---
        // At least two points are left, so the next tick does not revive the item again.
        stack.m_41721_(Math.min((int) (stack.m_41776_() * 0.99), stack.m_41776_() - 2));

        // --- 刷新背包 ---
        player.m_150109_().m_6596_();

        // --- 播放音效并提示 ---
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0f, 1.0f);
        // The cost is passed to the translated message with two decimals, so 1.5 shows as 1.50.
        player.m_5661_(
                Component.m_237110_("message.kogasa_addiction.cirno_revive",
                        String.format("%.2f", cost)
                ).m_130940_(ChatFormatting.AQUA),
                true);

        // --- 授予进度 cirno_revive ---
        KogasaAdvancementHelper.grant(player, "cirno_revive");
    }
}
