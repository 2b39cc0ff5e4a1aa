// Stand-in for Minecraft 1.20.1 (host game): a block with its property values (one shared instance per combination).
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.level.BlockEvent;

public class BlockState {
    private static final Map<List<Object>, BlockState> ALL = new HashMap<>();
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    private BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public static synchronized BlockState of(Block block, Map<Property<?>, Comparable<?>> values) {
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        return ALL.computeIfAbsent(List.of(block, copy), k -> new BlockState(block, copy));
    }

    public Block getBlock() {
        return block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.isIn(tag, block);
    }

    public boolean isAir() {
        return block.isAir();
    }

    public boolean m_60795_() {
        return isAir();
    }

    public boolean requiresCorrectToolForDrops() {
        return block.requiresTool();
    }

    public FluidState m_60819_() {
        return block.fluid();
    }

    /**
     * Only a full cube or no shape at all; vanilla returns each block's own collision shape.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property + " on " + this);
        return (T) values.get(property);
    }

    /**
     * Any value is accepted; vanilla throws when the value is not one the property allows.
     */
    public <T extends Comparable<T>> BlockState setValue(Property<T> property, T value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property + " on " + this);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return of(block, copy);
    }

    // Forge's IForgeBlockState/IForgeBlock.getToolModifiedState: the tool event (cancelled: no change), then strip, scrape,
    // wax off, flatten, till.
    public BlockState getToolModifiedState(UseOnContext context, ToolAction action, boolean simulate) {
        // A replacement state set on the event by a listener is ignored here; Forge returns it
        // instead of the block's own conversion.
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BlockToolModificationEvent(context.getLevel(), context.getClickedPos(), this, context, action, simulate)))
            return null;
        if (!context.getItemInHand().canPerformAction(action)) return null;
        Block to = null;
        if (action == ToolActions.AXE_STRIP) to = Blocks.STRIPPABLES.get(block);
        else if (action == ToolActions.AXE_SCRAPE) to = Blocks.PREVIOUS_OXIDATION.get(block);
        else if (action == ToolActions.AXE_WAX_OFF) to = Blocks.WAX_OFF.get(block);
        else if (action == ToolActions.SHOVEL_FLATTEN) to = Blocks.FLATTENABLES.get(block);
        else if (action == ToolActions.HOE_TILL) {
            Level level = context.getLevel();
            if (block == Blocks.ROOTED_DIRT) {
                if (!simulate && !level.isClientSide)
                    Block.m_49840_(level, context.getClickedPos().m_121945_(context.getClickedFace()), new ItemStack(Block.item("hanging_roots")));
                return Blocks.DIRT.defaultBlockState();
            }
            if ((block == Blocks.GRASS_BLOCK || block == Blocks.DIRT_PATH || block == Blocks.DIRT || block == Blocks.COARSE_DIRT)
                    && context.getClickedFace() != Direction.DOWN
                    && level.getBlockState(context.getClickedPos().m_7494_()).isAir())
                to = block == Blocks.COARSE_DIRT ? Blocks.DIRT : Blocks.FARMLAND;
        }
        return to == null ? null : to.withPropertiesOf(this);
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
