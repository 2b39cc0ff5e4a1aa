// Stand-in for Minecraft 1.20.1 (host game): a numbered set of item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack stack);
    void setChanged();
    void clearContent();
}
