/*
 * Turns some block placements into a reward. A server player places a block in tag
 * BlockTags.f_13079_ at or above the configured minimum Y, and a random roll against the
 * configured chance decides the outcome. On success, the placement event is cancelled, a
 * TENSHI_INGOT is given to the player, and a TenshiBeaconBlockReplacementPacket tells that
 * player's client to update its view of the position.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.network.PacketHandler;
import net.quaverix.kogasa_addiction.network.TenshiBeaconBlockReplacementPacket;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TenshiIngotHandler {

    // 监听方块放置事件
    @SubscribeEvent
    public static void onPlaceBeaconBase(BlockEvent.EntityPlaceEvent event) {
        // 1. 基础检查
        if (!(event.getLevel() instanceof Level level) || level.f_46443_) return;
        // Only server players are handled, since the packet, item and message all go to a
        // ServerPlayer.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        BlockPos pos = event.getPos();
        BlockState state = event.getPlacedBlock();

        // 2. 高度检查
        if (pos.m_123342_() < Config.TENSHI_INGOT_MIN_Y.get()) {
            // The Y comparison is inclusive, so a block placed exactly at the configured minimum
            // passes.
            return;
        }

        // 3. 方块检查
        if (!state.m_204336_(BlockTags.f_13079_)) {
            return;
        }

        // 4. 概率检查
        if (level.f_46441_.m_188500_() >= Config.TENSHI_INGOT_CHANCE.get()) {
            // A roll at or above the configured chance leaves the placement untouched, so a chance
            // of 0 never rewards.
            return;
        }

        // 5. 发送数据包，通知客户端替换该位置方块的显示
        PacketHandler.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> player),
                new TenshiBeaconBlockReplacementPacket(pos)
        );

        // 6. 取消服务端放置事件
        event.setCanceled(true);

        // 7. 播放声音
        level.m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0F, 1.2F);
        level.m_5594_(null, pos, SoundEvents.f_12442_, SoundSource.BLOCKS, 1.0F, 1.0F);

        // 给物品
        ItemStack ingot = new ItemStack(ModItems.TENSHI_INGOT.get());

        // 如果背包满了就自动掉落
        if (!player.m_150109_().m_36054_(ingot)) {
            // If adding to the inventory fails, the stack is dropped instead, so the player still
            // gets the ingot as an item entity.
            player.m_36176_(ingot, false);
        }

        player.m_5661_(
                Component.m_237115_("message.kogasa_addiction.tenshi_ingot_found").m_130940_(ChatFormatting.GOLD),
                true);
    }
}
