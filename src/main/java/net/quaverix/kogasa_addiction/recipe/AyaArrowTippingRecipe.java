/*
 * A custom crafting recipe with no pattern file. matches tests the whole grid slot by slot.
 * assemble writes the centre potion's data onto a fresh stack of eight arrows. getSerializer ties
 * the class to the serializer that builds it from only an id and a category.
 */
package net.quaverix.kogasa_addiction.recipe;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Eight Aya arrows around one lingering potion give eight Aya arrows carrying that potion.
 */
public class AyaArrowTippingRecipe extends CustomRecipe {

    public AyaArrowTippingRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean matches(CraftingContainer grid, Level level) {
        // Only a 3x3 grid can hold the pattern, so smaller grids fail at once. At width 3 the
        // index runs 0 to 8 row by row, which puts slot 4 in the centre.
        if (grid.getWidth() != 3 || grid.getHeight() != 3) return false;
        // Any slot holding something other than the expected item fails the whole match, so a grid
        // with a missing or extra item never crafts.
        for (int i = 0; i < grid.getContainerSize(); i++) {
            // The centre slot holds the potion, the other eight the arrows.
            if (grid.getItem(i).m_41720_() != (i == 4 ? Items.LINGERING_POTION : ModItems.AYA_ARROW.get())) return false;
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingContainer grid, RegistryAccess access) {
        // Only the centre slot is read here; the eight arrows carry nothing into the result.
        ItemStack potion = grid.getItem(4);
        ItemStack result = new ItemStack(ModItems.AYA_ARROW.get(), 8);
        // The result's potion and its custom effects are set from two separate reads of the centre
        // stack.
        PotionUtils.setPotion(result, PotionUtils.m_43579_(potion));
        PotionUtils.setCustomEffects(result, PotionUtils.m_43571_(potion));
        return result;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // This accepts any grid 3x3 or larger, while matches itself accepts only exactly 3x3.
        return width >= 3 && height >= 3;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // Returning the registered serializer links this recipe to the aya_arrow_tipping entry.
        return ModRecipes.AYA_ARROW_TIPPING_SERIALIZER.get();
    }
}
