// Stand-in for Minecraft 1.20.1 (host game): frosted ice; the level ages it one step every 20 ticks, and past age 3 it melts.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class FrostedIceBlock extends IceBlock {
    public static final Property<Integer> AGE = new Property<>("age");
    /**
     * The delay is fixed here, unlike vanilla, which schedules each step 20 to 40 ticks away at
     * random.
     */
    public static final int TICKS_PER_AGE = 20;

    public FrostedIceBlock() {
        addProperty(AGE, 0);
    }

    // Vanilla slightlyMelt (light and neighbours left out): one age step, then IceBlock.melt.
    public void tick(BlockState state, ServerLevel level, BlockPos pos) {
        int age = state.m_61143_(AGE);
        if (age < 3) level.setBlock(pos, state.setValue(AGE, age + 1), 2);
        else melt(state, level, pos);
    }
}
