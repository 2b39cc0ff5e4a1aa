// Stand-in for Minecraft 1.20.1 (host game): suspicious sand/gravel contents (a loot table, then the item drawn from it).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BrushableBlockEntity extends BlockEntity {
    public ResourceLocation lootTable;

    public BrushableBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setLootTable(ResourceLocation table, long seed) {
        this.lootTable = table;
    }
}
