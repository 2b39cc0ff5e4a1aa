// Stand-in for Minecraft 1.20.1 (host game): the blast furnace (twice as fast, ores only).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlastFurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    public BlastFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    protected boolean blasting() {
        // This flag stands in for vanilla's blasting recipe type and halved burn times.
        return true;
    }
}
