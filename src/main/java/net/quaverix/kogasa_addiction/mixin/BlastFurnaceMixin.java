/*
 * Injects at the head of AbstractFurnaceBlockEntity's serverTick so that blast furnaces sometimes
 * produce one KOGASA_INGOT. This happens on a tick that passes the checks and rolls below
 * ModConfigCache.kogasaIngotChance. The ingot is first offered to block entities on six sides. If
 * none takes it, it is dropped at the first open neighbour, then at the first open spot found
 * upward, and finally just above the furnace. Three @Unique helpers handle insertion, the
 * open-space test and spawning.
 */
package net.quaverix.kogasa_addiction.mixin;

import java.util.Optional;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.ModConfigCache;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlastFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 高炉产出多多良锭。
 *
 * <p>高炉燃烧时，每 tick 按配置概率产出一个锭：优先插入相邻容器，
 * 否则在周围或上方可放置的位置生成掉落物。</p>
 *
 * <p>使用 ForgeCapabilities.ITEM_HANDLER 向相邻容器插入物品。</p>
 */
@Mixin(AbstractFurnaceBlockEntity.class)
public class BlastFurnaceMixin {

    /**
     * 每 tick 按概率产出一个锭，并送入相邻容器或在周围生成掉落物。
     */
    @Inject(method = "serverTick", at = @At(value = "HEAD"))
    private static void kogasa$produceIngot(
            Level level,
            BlockPos pos,
            BlockState state,
            AbstractFurnaceBlockEntity blockEntity,
            CallbackInfo ci
    ) {
        if (level.f_46443_) return;
        // The injection reaches every furnace type, so anything other than a blast furnace stops
        // here.
        if (!(blockEntity instanceof BlastFurnaceBlockEntity)) return;
        if (!blockEntity.m_58425_()) return;
        // 概率为 0 时不会产出
        if (level.f_46441_.m_188501_() >= ModConfigCache.kogasaIngotChance) return;

        // A new stack is made on each producing tick; every placing branch returns, so it lands in
        // one place only.
        ItemStack drop = new ItemStack(ModItems.KOGASA_INGOT.get());
        Direction facing = state.m_61143_(AbstractFurnaceBlock.f_48683_);

        // 优先推给邻居容器
        for (Direction dir : new Direction[]{facing, facing.m_122427_(), facing.m_122428_(), facing.m_122424_(), Direction.UP, Direction.DOWN}) {
            // Sides are tried in the order facing, facing.m_122427_(), facing.m_122428_(),
            // facing.m_122424_(), UP, DOWN, and the first that accepts wins.
            BlockPos targetPos = pos.m_121945_(dir);
            BlockEntity be = level.m_7702_(targetPos);
            if (be == null) continue;
            // The handler is requested for the side facing back toward the furnace. Because drop
            // holds a single item, insertion is all or nothing, and a refusal moves on to the next
            // side.
            Optional<IItemHandler> resolved = be.getCapability(ForgeCapabilities.ITEM_HANDLER, dir.m_122424_()).resolve();
            if (!resolved.isEmpty() && kogasa_addiction_forge_1_20_1_47_4_3$insertFully(resolved.get(), drop)) {
                return;
            }
        }

        // 兜底：优先放到周围可放物品的方块上，否则上方兜底
        for (Direction dir : new Direction[]{facing, facing.m_122427_(), facing.m_122428_(), facing.m_122424_(), Direction.UP, Direction.DOWN}) {
            BlockPos targetPos = pos.m_121945_(dir);
            // This second pass over the same six sides spawns the ingot at the first position
            // canPlaceItemAt accepts.
            if (!kogasa_addiction_forge_1_20_1_47_4_3$canPlaceItemAt(level, targetPos)) continue;
            kogasa_addiction_forge_1_20_1_47_4_3$spawnItem(level, targetPos, drop);
            return;
        }

        BlockPos searchPos = pos.m_7494_();
        // Next it climbs kogasaIngotSearchHeight blocks, starting one above the furnace: a height
        // of 3 tests pos+1, pos+2 and pos+3. A height of zero or less skips the loop.
        for (int i = 0; i < ModConfigCache.kogasaIngotSearchHeight; i++) {
            if (kogasa_addiction_forge_1_20_1_47_4_3$canPlaceItemAt(level, searchPos)) {
                kogasa_addiction_forge_1_20_1_47_4_3$spawnItem(level, searchPos, drop);
                return;
            }
            searchPos = searchPos.m_7494_();
        }
        // If no position passed, the ingot spawns one block above the furnace whatever occupies
        // it.
        kogasa_addiction_forge_1_20_1_47_4_3$spawnItem(level, pos.m_7494_(), drop);
    }

    /**
     * 尝试将物品完整插入 IItemHandler。
     *
     * @return 是否完全插入
     */
    @Unique
    private static boolean kogasa_addiction_forge_1_20_1_47_4_3$insertFully(IItemHandler handler, ItemStack stack) {
        ItemStack remaining = stack.m_41777_();
        // Each slot receives whatever the previous slot returned, and the loop stops early once
        // remaining.m_41619_() holds. The result is true only if that holds after the loop.
        for (int i = 0; i < handler.getSlots() && !remaining.m_41619_(); i++) {
            remaining = handler.insertItem(i, remaining, false);
        }
        return remaining.m_41619_();
    }

    /**
     * 判断目标位置是否可放置物品实体。
     */
    @Unique
    private static boolean kogasa_addiction_forge_1_20_1_47_4_3$canPlaceItemAt(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // A position counts as open on any of three tests, in this order: state.m_60795_(), a
        // fluid state failing m_76178_(), or a m_60812_ shape passing m_83281_().
        if (state.m_60795_()) return true;
        if (!state.m_60819_().m_76178_()) return true;
        return state.m_60812_(level, pos).m_83281_();
    }

    /**
     * 在指定位置生成物品实体。
     */
    @Unique
    private static void kogasa_addiction_forge_1_20_1_47_4_3$spawnItem(Level level, BlockPos pos, ItemStack stack) {
        // Adding 0.5 centres the entity in the block: block (10, 64, -3) gives (10.5, 64.5, -2.5).
        ItemEntity itemEntity = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
        itemEntity.m_32060_();
        level.m_7967_(itemEntity);
    }
}
