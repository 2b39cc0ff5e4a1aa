// Stand-in for Minecraft 1.20.1 (host game): a recipe over a container.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean matches(C container, Level level);
    ItemStack assemble(C container, RegistryAccess access);
    boolean canCraftInDimensions(int width, int height);
    RecipeSerializer<?> getSerializer();
    RecipeType<?> getType();
}
