// Stand-in for Minecraft 1.20.1 (host game): a plain container of a fixed size.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int index) { return index >= 0 && index < items.length ? items[index] : ItemStack.EMPTY; }

    @Override
    public void setItem(int index, ItemStack stack) {
        // Unlike Minecraft's SimpleContainer, this stores the stack without capping its count and
        // notifies no listeners.
        items[index] = stack;
        setChanged();
    }

    @Override public void setChanged() {}

    @Override
    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
        setChanged();
    }
}
