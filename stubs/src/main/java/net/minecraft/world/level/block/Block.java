// Stand-in for Minecraft 1.20.1 (host game): a block type with its default state, properties and optional block entity.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Blocks here hold only collision, a fluid, a tool requirement and an entity factory, and none of
 * vanilla's hardness, sounds or shapes.
 */
public class Block implements ItemLike {
    private final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private boolean collision = true, requiresTool;
    private FluidState fluid = FluidState.EMPTY;
    private BiFunction<BlockPos, BlockState, BlockEntity> entity;

    protected <T extends Comparable<T>> void addProperty(Property<T> property, T value) {
        defaults.put(property, value);
    }

    Block noCollision() {
        collision = false;
        return this;
    }

    // Vanilla Properties.requiresCorrectToolForDrops: no drops unless the breaker's tool is correct for it.
    Block requiresCorrectToolForDrops() {
        requiresTool = true;
        return this;
    }

    public boolean requiresTool() {
        return requiresTool;
    }

    Block liquid(String name) {
        fluid = new FluidState(name);
        return noCollision();
    }

    Block withEntity(BiFunction<BlockPos, BlockState, BlockEntity> factory) {
        entity = factory;
        return this;
    }

    public BlockState defaultBlockState() {
        return BlockState.of(this, defaults);
    }

    // Keeps the values of the properties both blocks have (vanilla withPropertiesOf).
    public BlockState withPropertiesOf(BlockState from) {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(defaults);
        from.getValues().forEach((k, v) -> { if (values.containsKey(k)) values.put(k, v); });
        return BlockState.of(this, values);
    }

    public boolean isAir() {
        return this == Blocks.AIR;
    }

    public boolean hasCollision() {
        return collision && !isAir();
    }

    public FluidState fluid() {
        return fluid;
    }

    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return entity == null ? null : entity.apply(pos, state);
    }

    @Override
    public Item asItem() {
        // This takes the item that has the block's registry id, while vanilla uses its
        // block-to-item map, so a wall torch gives the torch item there.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? Items.f_41852_ : item(id.toString());
    }

    public static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.m_135820_(id));
        return item == null ? Items.f_41852_ : item;
    }

    // Vanilla: the block's loot table blocks/<id> rolled with the tool and the breaker.
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, Entity entity, ItemStack tool) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        LootParams.Builder params = new LootParams.Builder(level).withParameter(LootContextParams.BLOCK_STATE, state)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos)).withParameter(LootContextParams.TOOL, tool);
        if (entity != null) params.withParameter(LootContextParams.THIS_ENTITY, entity);
        return level.getServer().getLootData().getLootTable(new ResourceLocation(id.getNamespace(), "blocks/" + id.getPath())).getRandomItems(params.create(LootContextParamSets.BLOCK));
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        m_49840_(level, pos, stack);
    }

    // Spawns the stack at the block centre with vanilla's small random offset and pick-up delay.
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Unlike vanilla, the doTileDrops game rule is not checked, so drops always spawn on the
        // server side.
        if (level.isClientSide || stack.m_41619_()) return;
        double x = pos.getX() + 0.5 + (level.random.nextFloat() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.random.nextFloat() - 0.5) * 0.5 - 0.125;
        double z = pos.getZ() + 0.5 + (level.random.nextFloat() - 0.5) * 0.5;
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        entity.m_32060_();
        level.addFreshEntity(entity);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "Block{" + id + "}";
    }
}
