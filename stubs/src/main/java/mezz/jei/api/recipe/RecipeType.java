// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): typed recipe category id.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public record RecipeType<T>(ResourceLocation uid) {
    /**
     * The recipe class is dropped in this stub; JEI's RecipeType also keeps it for getRecipeClass.
     */
    public static <T> RecipeType<T> create(String nameSpace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(nameSpace, path));
    }

    public ResourceLocation getUid() { return uid; }
}
