// Stand-in for Minecraft 1.20.1 (host game): frosted ice, which ages on each tick and melts at age 3.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class FrostedIceBlock extends IceBlock {
    public static final Property<Integer> AGE = new Property<>("age");

    public FrostedIceBlock() {
        addProperty(AGE, 0);
    }

    // Light levels are not kept, so only vanilla's neighbour/random condition decides.
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.nextInt(3) == 0 || fewerNeighboursThan(level, pos, 4)) slightlyMelt(state, level, pos);
    }

    private boolean slightlyMelt(BlockState state, Level level, BlockPos pos) {
        int age = state.m_61143_(AGE);
        if (age < 3) {
            level.setBlock(pos, state.setValue(AGE, age + 1), 2);
            return false;
        }
        melt(state, level, pos);
        return true;
    }

    private boolean fewerNeighboursThan(Level level, BlockPos pos, int max) {
        int n = 0;
        for (Direction d : Direction.values())
            if (level.getBlockState(pos.m_121945_(d)).is(this) && ++n >= max) return false;
        return true;
    }
}
