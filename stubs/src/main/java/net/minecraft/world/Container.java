// Stand-in for Minecraft 1.20.1 (host game): a numbered set of item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    boolean isEmpty();
    ItemStack getItem(int index);
    ItemStack removeItem(int index, int count);
    void setItem(int index, ItemStack stack);
    void setChanged();
    void clearContent();

    default boolean stillValid(Player player) { return true; }
}
