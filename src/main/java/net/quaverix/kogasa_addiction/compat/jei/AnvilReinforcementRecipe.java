/*
 * Record holding one JEI entry: input, alternative materials, preview output, kind.
 */
package net.quaverix.kogasa_addiction.compat.jei;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record AnvilReinforcementRecipe(ItemStack input, List<ItemStack> materials, ItemStack output, RecipeKind kind) {
}
