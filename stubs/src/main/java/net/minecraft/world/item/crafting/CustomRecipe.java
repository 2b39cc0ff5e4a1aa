// Stand-in for Minecraft 1.20.1 (host game): a special crafting recipe whose result is computed from the grid.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public abstract class CustomRecipe implements CraftingRecipe {
    /**
     * Id and category are dropped here; Minecraft keeps both.
     */
    public CustomRecipe(ResourceLocation id, CraftingBookCategory category) {
    }
}
