package net.quaverix.kogasa_addiction.event.server;

import java.util.List;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CirnoIngotExplosionHandler {

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        List<BlockPos> hitBlocks = event.getAffectedBlocks();
        if (hitBlocks.isEmpty()) return;

        // Each ice block in the explosion rolls its own drop chance.
        for (BlockPos pos : hitBlocks) {
            // The state is read before the explosion removes the block. Reading it later would
            // return air.
            BlockState state = level.m_8055_(pos);
            if (!CirnoIngotDigHandler.isIceBlock(state)) continue;

            // 受破坏的冰块概率掉落
            if (level.f_46441_.m_188501_() < Config.CIRNO_INGOT_DROP_CHANCE.get()) {
                ItemStack ingot = new ItemStack(ModItems.CIRNO_INGOT.get());

                // 交由服务器线程稍后执行，等爆炸破坏方块之后再掉落
                // Queued on the server (execute would run it at once on the server thread) so it runs
                // after the blocks are destroyed. The air check then skips any ice that survived or
                // was put back.
                level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_(), () -> {
                    // 确认方块已被破坏（空气）之后再掉落
                    if (level.m_8055_(pos).m_60795_()) {
                        Block.m_49840_(level, pos, ingot);
                    }
                }));
            }
        }
    }
}
