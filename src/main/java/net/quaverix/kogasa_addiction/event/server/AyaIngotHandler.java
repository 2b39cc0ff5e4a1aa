/*
 * Gives a player an AYA_INGOT by chance when they loose an arrow. A per-player cooldown is kept in
 * the player's persistent data. The steps run in order: cooldown check, timestamp write, chance
 * roll, then the grant with a sound and a translated message.
 */
package net.quaverix.kogasa_addiction.event.server;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class AyaIngotHandler {

    /**
     * Holds the game time of the last shot that passed the cooldown, whether or not the ingot roll
     * that followed succeeded.
     */
    private static final String NBT_COOLDOWN_KEY = "LastAyaShootTime";

    @SubscribeEvent
    public static void onArrowLoose(ArrowLooseEvent event) {
        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer)) return;
        ServerPlayer serverPlayer = (ServerPlayer) player;

        // 冷却
        CompoundTag data = serverPlayer.getPersistentData();
        long lastTime = data.m_128454_(NBT_COOLDOWN_KEY);
        long now = serverPlayer.m_9236_().m_46467_();
        // Seconds become ticks at 20 per second, so 3 seconds gives 60 ticks. A value of zero or
        // less turns the cooldown check on the next line off.
        int cooldownTicks = Config.SHOOT_COOLDOWN_SECONDS.get() * 20;
        // Example: last 1000, now 1040 and cooldown 60 give 40 < 60, so the shot is ignored and
        // the stored time stays 1000.
        if (cooldownTicks > 0 && now - lastTime < cooldownTicks) return;

        // 概率
        data.m_128356_(NBT_COOLDOWN_KEY, now);
        // The timestamp was saved just before this roll, so a failed roll still restarts the
        // cooldown. With chance 0.25, a draw of 0.3 fails and a draw of 0.1 grants the ingot.
        if (serverPlayer.m_217043_().m_188501_() >= Config.SHOOT_INGOT_CHANCE.get().floatValue()) return;

        // 给予锭
        ItemStack ingot = new ItemStack(ModItems.AYA_INGOT.get());
        // If the inventory call returns false, the ingot is passed to the second call instead.
        if (!serverPlayer.m_150109_().m_36054_(ingot)) {
            serverPlayer.m_36176_(ingot, false);
        }

        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(),
                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.6f, 1.5f);
        serverPlayer.m_5661_(Component.m_237115_("message.kogasa_addiction.screenshot.success")
                .m_130940_(ChatFormatting.AQUA), true);
    }

}
