// Stand-in for Minecraft 1.20.1 (host game): serializer of special crafting recipes (only a "category" in the JSON).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    public interface Factory<T extends CraftingRecipe> {
        T create(ResourceLocation id, CraftingBookCategory category);
    }

    private final Factory<T> constructor;

    public SimpleCraftingRecipeSerializer(Factory<T> constructor) { this.constructor = constructor; }

    @Override
    public T fromJson(ResourceLocation id, JsonObject json) {
        return constructor.create(id, CraftingBookCategory.byName(json.has("category") ? json.get("category").getAsString() : "misc"));
    }
}
