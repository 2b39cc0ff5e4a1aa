// Stand-in for Minecraft 1.20.1 (host game): ice, which melts into water (target of the mod's IceBlockMixin).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class IceBlock extends Block {
    /**
     * This always leaves water, unlike vanilla, which removes the ice instead in ultrawarm
     * dimensions.
     */
    public void melt(BlockState state, Level level, BlockPos pos) {
        level.setBlockAndUpdate(pos, Blocks.WATER.defaultBlockState());
    }
}
