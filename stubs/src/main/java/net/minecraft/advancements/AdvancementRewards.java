// Stand-in for Minecraft 1.20.1 (host game): experience and recipes given on completion.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public class AdvancementRewards {
    public static final AdvancementRewards EMPTY = new AdvancementRewards(0, new ResourceLocation[0]);
    /**
     * Holds only experience and recipes, whereas Minecraft's rewards also carry loot tables and a
     * function.
     */
    private final int experience;
    private final ResourceLocation[] recipes;

    public AdvancementRewards(int experience, ResourceLocation[] recipes) {
        this.experience = experience;
        this.recipes = recipes;
    }

    public int getExperience() { return experience; }

    public JsonElement serializeToJson() {
        if (this == EMPTY) return JsonNull.INSTANCE;
        JsonObject json = new JsonObject();
        if (experience != 0) json.addProperty("experience", experience);
        if (recipes.length > 0) {
            JsonArray array = new JsonArray();
            for (ResourceLocation r : recipes) array.add(r.toString());
            json.add("recipes", array);
        }
        return json;
    }

    /**
     * Loot and function entries in the JSON are ignored here, unlike Minecraft, which reads them.
     */
    public static AdvancementRewards deserialize(JsonObject json) {
        JsonArray array = json.has("recipes") ? json.getAsJsonArray("recipes") : new JsonArray();
        ResourceLocation[] recipes = new ResourceLocation[array.size()];
        for (int i = 0; i < recipes.length; i++) recipes[i] = new ResourceLocation(array.get(i).getAsString());
        return new AdvancementRewards(json.has("experience") ? json.get("experience").getAsInt() : 0, recipes);
    }

    public static class Builder {
        private int experience;
        private ResourceLocation recipe;

        public static Builder m_10005_(int experience) {
            Builder b = new Builder();
            b.experience = experience;
            return b;
        }

        public static Builder recipe(ResourceLocation id) {
            Builder b = new Builder();
            b.recipe = id;
            return b;
        }

        public AdvancementRewards build() {
            return new AdvancementRewards(experience, recipe == null ? new ResourceLocation[0] : new ResourceLocation[]{recipe});
        }
    }
}
