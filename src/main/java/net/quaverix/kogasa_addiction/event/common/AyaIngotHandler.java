/*
 * On each bow release by a server player, rolls for an Aya ingot. The roll is gated by a
 * per-player cooldown stored in the player's persistent NBT as the game time of the last roll. A
 * passing roll puts the ingot in the inventory, or drops it when the inventory cannot take it,
 * then plays a sound and shows a message.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Aya 锭拍摄副作用的事件处理器。
 * 玩家松开弓弦射击时（冷却结束后），有一定概率获得一个 Aya 锭，并播放音效与提示。
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AyaIngotHandler {

    /** 服务端玩家持久化数据中冷却时间戳的 NBT Key（单位：tick） */
    private static final String NBT_COOLDOWN_KEY = "LastAyaShootTime";

    @SubscribeEvent
    public static void onArrowLoose(ArrowLooseEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // --- 冷却检查 ---
        long lastTime = player.getPersistentData().m_128454_(NBT_COOLDOWN_KEY);
        // A missing key reads as 0, so the first shot is compared against a game time of zero.
        long now = player.m_9236_().m_46467_();
        int cooldownTicks = Config.SHOOT_COOLDOWN_SECONDS.get() * 20;

        // 冷却未结束时直接返回，不触发副作用
        if (cooldownTicks > 0 && (now - lastTime) < cooldownTicks) {
            // Example: 10 configured seconds give 200 ticks, and a shot 150 ticks after the last
            // roll returns here. A cooldown of 0 or less skips the check entirely.
            return;
        }

        // 记录本次触发时间
        player.getPersistentData().m_128356_(NBT_COOLDOWN_KEY, now);

        // --- 概率掉落 ---
        float chance = Config.SHOOT_INGOT_CHANCE.get().floatValue();
        // The timestamp is stored before the chance roll, so a failed roll still starts a new
        // cooldown. A random float at or above the chance ends the handler; with a chance of 0.25,
        // about one roll in four gives an ingot.
        if (player.m_217043_().m_188501_() >= chance) return;

        ItemStack ingot = new ItemStack(ModItems.AYA_INGOT.get());
        // If the inventory cannot take the ingot, it is dropped into the world at the player
        // instead.
        if (!player.m_150109_().m_36054_(ingot)) {
            player.m_36176_(ingot, false);
        }
        player.m_9236_().m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_12275_,
                SoundSource.PLAYERS,
                0.6f, 1.5f
        );
        // The true flag shows the translated message above the hotbar instead of in chat.
        player.m_5661_(
                Component.m_237115_("message.kogasa_addiction.screenshot.success")
                        .m_130940_(ChatFormatting.AQUA),
                true
        );
    }
}
