// Stand-in for Minecraft 1.20.1 (host game): an item stack lying in the world, with its pickup delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay, age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    // Vanilla gives a small random sideways push and a 0.2 upward one.
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
        setDeltaMovement(random.nextDouble() * 0.2 - 0.1, 0.2, random.nextDouble() * 0.2 - 0.1);
    }

    public ItemStack getItem() { return item; }
    // Named after its item, as vanilla's item entities are.
    @Override public Component getName() { return item.getHoverName(); }

    @Override
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only Item is written; vanilla also saves Age, PickupDelay and Health.
        super.saveWithoutId(tag).put("Item", item.save(new CompoundTag()));
        return tag;
    }
    public void setItem(ItemStack stack) { item = stack; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void m_32060_() { setDefaultPickUpDelay(); }

    // Despawns after 5 minutes, like vanilla.
    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (++age >= 6000 || item.isEmpty()) discard();
    }
}
