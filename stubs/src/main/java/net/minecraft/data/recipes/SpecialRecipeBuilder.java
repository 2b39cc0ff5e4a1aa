// Stand-in for Minecraft 1.20.1 (host game): recipe that is just a serializer type (custom crafting logic).
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public class SpecialRecipeBuilder {
    private final RecipeSerializer<?> serializer;

    private SpecialRecipeBuilder(RecipeSerializer<?> serializer) { this.serializer = serializer; }

    public static SpecialRecipeBuilder m_245676_(RecipeSerializer<?> serializer) { return new SpecialRecipeBuilder(serializer); }

    public void m_126359_(Consumer<FinishedRecipe> consumer, String id) {
        ResourceLocation recipeId = new ResourceLocation(id);
        JsonObject json = new JsonObject();
        json.addProperty("type", ForgeRegistries.RECIPE_SERIALIZERS.getKey(serializer).toString());
        json.addProperty("category", "misc");
        consumer.accept(new FinishedRecipe() {
            @Override public JsonObject serializeRecipe() { return json; }
            @Override public ResourceLocation getId() { return recipeId; }
            @Override public JsonObject serializeAdvancement() { return null; }
            @Override public ResourceLocation getAdvancementId() { return null; }
        });
    }
}
