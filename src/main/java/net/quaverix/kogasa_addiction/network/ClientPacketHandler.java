/*
 * Sets a position to air in the client's own level, undoing a placement locally; it does nothing
 * when no level is loaded.
 */
package net.quaverix.kogasa_addiction.network;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

/**
 * ClientPacketHandler
 * 专门处理客户端逻辑的工具类
 */
public class ClientPacketHandler {
    public static void cancelBlockPlace(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // Flag 3 both updates neighbours and notifies clients.
        mc.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }
}
