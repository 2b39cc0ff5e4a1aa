package net.quaverix.kogasa_addiction.event.common;

import java.util.List;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 爆炸破坏冰块时掉落琪露诺锭的事件处理器。
 * 监听爆炸事件，对爆炸影响的每个冰块方块独立判定是否掉落。
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CirnoIngotExplosionHandler {

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        Level level = event.getLevel();
        if (!(level instanceof ServerLevel serverLevel)) return;

        List<BlockPos> affected = event.getAffectedBlocks();
        // Explosions that break no blocks need no further work.
        if (affected.isEmpty()) return;

        // 对每个受影响的方块独立判定冰块掉落
        for (BlockPos pos : affected) {
            // The state is read before the explosion clears the block, because afterwards it would
            // already be air.
            BlockState state = serverLevel.m_8055_(pos);
            if (!CirnoIngotDigHandler.isIceBlock(state)) continue;
            if (serverLevel.f_46441_.m_188501_() >= Config.CIRNO_INGOT_DROP_CHANCE.get()) continue;

            // 延后到服务器任务中执行，仅当方块已被炸成空气时才掉落
            ItemStack ingot = new ItemStack(ModItems.CIRNO_INGOT.get());
            // The task is queued (execute would run it at once on the server thread), so it runs
            // after the detonation has finished; it drops only if the position is now air, so a
            // block the explosion did not remove gives no ingot.
            serverLevel.m_7654_().m_6937_(new TickTask(serverLevel.m_7654_().m_129921_(), () -> {
                if (serverLevel.m_8055_(pos).m_60795_()) {
                    Block.m_49840_(serverLevel, pos, ingot);
                }
            }));
        }
    }
}
