// Stand-in for Minecraft 1.20.1 (host game): a numbered set of item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack stack);
    void setChanged();
    void clearContent();

    // The non-empty slots, each item's NBT with its slot number, as ContainerHelper saves them.
    static ListTag save(Container container) {
        ListTag list = new ListTag();
        for (int i = 0; i < container.getContainerSize(); i++) {
            CompoundTag item = container.getItem(i).isEmpty() ? null : container.getItem(i).save(new CompoundTag());
            if (item != null) { item.putByte("Slot", (byte) i); list.add(item); }
        }
        return list;
    }
}
