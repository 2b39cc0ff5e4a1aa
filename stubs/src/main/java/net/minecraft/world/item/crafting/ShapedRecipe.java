// Stand-in for Minecraft 1.20.1 (host game): a shaped crafting recipe read from its JSON; the mirrored pattern matches too.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe implements CraftingRecipe {
    private final int width, height;
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(int width, int height, List<Ingredient> ingredients, ItemStack result) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean matches(CraftingContainer grid, Level level) {
        for (int x = 0; x <= grid.getWidth() - width; x++)
            for (int y = 0; y <= grid.getHeight() - height; y++)
                if (matches(grid, x, y, true) || matches(grid, x, y, false)) return true;
        return false;
    }

    private boolean matches(CraftingContainer grid, int x0, int y0, boolean mirrored) {
        for (int x = 0; x < grid.getWidth(); x++) {
            for (int y = 0; y < grid.getHeight(); y++) {
                int i = x - x0, j = y - y0;
                Ingredient ingredient = i < 0 || j < 0 || i >= width || j >= height ? Ingredient.of()
                        : ingredients.get((mirrored ? width - 1 - i : i) + j * width);
                if (!ingredient.test(grid.getItem(x + y * grid.getWidth()))) return false;
            }
        }
        return true;
    }

    @Override public ItemStack assemble(CraftingContainer grid, RegistryAccess access) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int w, int h) { return w >= width && h >= height; }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override
        public ShapedRecipe fromJson(ResourceLocation id, JsonObject json) {
            List<String> rows = new ArrayList<>();
            for (JsonElement row : json.getAsJsonArray("pattern")) rows.add(row.getAsString());
            // Each key entry is read only through its item field here; vanilla also accepts tags
            // and arrays of alternatives.
            JsonObject key = json.getAsJsonObject("key");
            List<Ingredient> ingredients = new ArrayList<>();
            // Vanilla also trims blank outer rows and columns, caps the pattern at three by three
            // and rejects key symbols the pattern never uses; none of that happens here.
            for (String row : rows) {
                if (row.length() != rows.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
                for (char c : row.toCharArray()) {
                    if (c == ' ') ingredients.add(Ingredient.of());
                    else if (!key.has(String.valueOf(c))) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                    else ingredients.add(Ingredient.of(item(key.getAsJsonObject(String.valueOf(c))).getItem()));
                }
            }
            JsonObject resultJson = json.getAsJsonObject("result");
            ItemStack result = item(resultJson);
            // Vanilla results can also carry NBT; only item and count are read here.
            if (resultJson.has("count")) result.setCount(resultJson.get("count").getAsInt());
            return new ShapedRecipe(rows.get(0).length(), rows.size(), ingredients, result);
        }

        private static ItemStack item(JsonObject json) {
            ResourceLocation id = new ResourceLocation(json.get("item").getAsString());
            if (!ForgeRegistries.ITEMS.containsKey(id)) throw new IllegalArgumentException("Unknown item '" + id + "'");
            return new ItemStack(ForgeRegistries.ITEMS.getValue(id));
        }
    }
}
