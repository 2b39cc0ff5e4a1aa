// Stand-in for Minecraft 1.20.1 (host game): furnace-like blocks with facing and lit state.
package net.minecraft.world.level.block;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * This class is concrete and built from a block entity factory here, while vanilla's is abstract.
 */
public class AbstractFurnaceBlock extends Block {
    public static final Property<Direction> f_48683_ = new Property<>("facing");
    public static final Property<Boolean> LIT = new Property<>("lit");

    public AbstractFurnaceBlock(BiFunction<BlockPos, BlockState, BlockEntity> entity) {
        addProperty(f_48683_, Direction.NORTH);
        addProperty(LIT, false);
        withEntity(entity);
    }
}
