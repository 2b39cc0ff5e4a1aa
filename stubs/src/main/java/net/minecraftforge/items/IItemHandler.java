// Stand-in for Forge 47 (mod loader): slot access to an inventory.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    // Returns what did not fit; simulate leaves the inventory unchanged.
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
}
