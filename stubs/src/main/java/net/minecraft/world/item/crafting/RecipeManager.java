// Stand-in for Minecraft 1.20.1 (host game): recipes read from data/<ns>/recipes/**.json on the classpath by their serializers.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public RecipeManager() {
        ServerAdvancementManager.scan("recipes", (id, json) -> {
            String type = json.get("type").getAsString();
            RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
            // Vanilla catches a recipe's parse error, logs it and skips that recipe; here the
            // exception is thrown out of the scan callback.
            if (serializer == null) throw new IllegalArgumentException("Invalid or unsupported recipe type '" + type + "'");
            recipes.put(id, serializer.fromJson(id, json));
        });
        LOGGER.info("Loaded {} recipes", recipes.size());
    }

    public Optional<? extends Recipe<?>> byKey(ResourceLocation id) { return Optional.ofNullable(recipes.get(id)); }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> getRecipeFor(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes.values())
            if (recipe.getType() == type && ((T) recipe).matches(container, level)) return Optional.of((T) recipe);
        return Optional.empty();
    }
}
