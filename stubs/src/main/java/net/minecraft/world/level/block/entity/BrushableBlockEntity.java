// Stand-in for Minecraft 1.20.1 (host game): suspicious sand/gravel contents (a loot table, then the item drawn from it).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BrushableBlockEntity extends BlockEntity {
    public ResourceLocation lootTable;

    public BrushableBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /**
     * The seed is dropped, unlike vanilla, which keeps it for the roll.
     */
    public void setLootTable(ResourceLocation table, long seed) {
        this.lootTable = table;
    }

    // As vanilla's tryLoadLootTable: LootTable and LootTableSeed.
    @Override
    public void load(CompoundTag tag) {
        if (tag.contains("LootTable", Tag.TAG_STRING)) setLootTable(new ResourceLocation(tag.getString("LootTable")), tag.getLong("LootTableSeed"));
    }
}
