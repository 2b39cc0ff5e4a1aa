// Stand-in for Minecraft 1.20.1 (host game): suspicious sand/gravel contents (a loot table, then the item drawn from it).
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public class BrushableBlockEntity extends BlockEntity {
    public ResourceLocation lootTable;
    public long lootTableSeed;
    private ItemStack item = ItemStack.f_41583_;

    public BrushableBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setLootTable(ResourceLocation table, long seed) {
        this.lootTable = table;
        this.lootTableSeed = seed;
    }

    // Draws the item from the loot table once, as brushing does; the table is then cleared.
    public void unpackLootTable(Player player) {
        if (lootTable == null || !(level instanceof ServerLevel server)) return;
        LootParams.Builder builder = new LootParams.Builder(server).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(worldPosition));
        if (player != null) builder.withParameter(LootContextParams.THIS_ENTITY, player);
        LootParams params = builder.create(LootContextParamSets.ARCHAEOLOGY);
        List<ItemStack> drops = server.getServer().getLootData().getLootTable(lootTable).getRandomItems(params);
        item = drops.isEmpty() ? ItemStack.f_41583_ : drops.get(0);
        lootTable = null;
    }

    public ItemStack getItem() {
        return item;
    }
}
