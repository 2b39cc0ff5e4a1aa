/*
 * Holds the deferred register for recipe serializers. Its one entry builds AyaArrowTippingRecipe
 * through SimpleCraftingRecipeSerializer, which supplies only the recipe id and crafting category.
 */
package net.quaverix.kogasa_addiction.recipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "kogasa_addiction");

    /**
     * AyaArrowTippingRecipe.getSerializer returns this entry, so recipe files of type
     * kogasa_addiction:aya_arrow_tipping produce that class.
     */
    public static final RegistryObject<RecipeSerializer<AyaArrowTippingRecipe>> AYA_ARROW_TIPPING_SERIALIZER =
            RECIPE_SERIALIZERS.register("aya_arrow_tipping",
                    () -> new SimpleCraftingRecipeSerializer<>(AyaArrowTippingRecipe::new));
}
