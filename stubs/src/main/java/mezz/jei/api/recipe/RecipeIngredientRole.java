// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): role of a slot's ingredients.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST, RENDER_ONLY
}
