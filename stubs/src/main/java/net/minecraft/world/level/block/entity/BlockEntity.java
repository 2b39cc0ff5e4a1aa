// Stand-in for Minecraft 1.20.1 (host game): data attached to one block position, with Forge capabilities.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    protected final BlockPos worldPosition;
    private BlockState blockState;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    // Reads what the block entity keeps from NBT; plain block entities keep nothing.
    public void load(CompoundTag tag) {}

    // Position, type and, for a container, its non-empty slots as vanilla saves them.
    public CompoundTag saveWithFullMetadata() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
        // This writes the block's id, unlike vanilla, which writes the block entity type id, such
        // as minecraft:brushable_block for suspicious sand.
        tag.putString("id", String.valueOf(BuiltInRegistries.BLOCK.getKey(blockState.getBlock())));
        if (this instanceof Container container) tag.put("Items", Container.save(container));
        return tag;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return LazyOptional.empty();
    }
}
