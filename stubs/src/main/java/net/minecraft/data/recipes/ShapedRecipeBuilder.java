// Stand-in for Minecraft 1.20.1 (host game): shaped crafting recipe builder (recipe JSON plus unlock advancement).
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * No group is held or written here, whereas the game's ShapedRecipeBuilder has group(String) and
 * writes a "group" field when one is set.
 */
public class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Item> key = new LinkedHashMap<>();
    private final Advancement.Builder advancement = Advancement.Builder.m_138353_();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) { return m_246608_(category, result, 1); }

    public static ShapedRecipeBuilder m_246608_(RecipeCategory category, ItemLike result, int count) {
        return new ShapedRecipeBuilder(category, result, count);
    }

    /**
     * Only an item can be bound to a symbol here, written as a single {"item": id} key; the game's
     * builder also accepts a tag or an Ingredient.
     */
    public ShapedRecipeBuilder m_126127_(Character symbol, ItemLike item) {
        if (key.containsKey(symbol)) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(symbol, item.asItem());
        return this;
    }

    public ShapedRecipeBuilder m_126130_(String pattern) {
        if (!rows.isEmpty() && pattern.length() != rows.get(0).length())
            throw new IllegalArgumentException("Pattern must be the same width on every line!");
        rows.add(pattern);
        return this;
    }

    public ShapedRecipeBuilder m_126132_(String name, CriterionTriggerInstance trigger) {
        advancement.m_138386_(name, trigger);
        return this;
    }

    public void m_176498_(Consumer<FinishedRecipe> consumer) { save(consumer, ForgeRegistries.ITEMS.getKey(result)); }

    public void save(Consumer<FinishedRecipe> consumer, ResourceLocation id) {
        ensureValid(id);
        advancement.m_138396_(new ResourceLocation("recipes/root")).m_138386_("has_the_recipe", new CriterionTriggerInstance() {
            @Override public ResourceLocation getCriterion() { return new ResourceLocation("recipe_unlocked"); }

            @Override public JsonObject serializeToJson() {
                JsonObject json = new JsonObject();
                json.addProperty("recipe", id.toString());
                return json;
            }
        });
        advancement.m_138354_(AdvancementRewards.Builder.recipe(id))
                .requirements(new String[][]{advancement.getCriteria().keySet().toArray(String[]::new)});
        JsonObject advancementJson = advancement.serializeToJson();
        ResourceLocation advancementId = new ResourceLocation(id.getNamespace(), "recipes/" + category.getFolderName() + "/" + id.getPath());
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:crafting_shaped");
        recipe.addProperty("category", switch (category) {
            case BUILDING_BLOCKS -> "building";
            case TOOLS, COMBAT -> "equipment";
            case REDSTONE -> "redstone";
            default -> "misc";
        });
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        recipe.add("pattern", pattern);
        JsonObject keys = new JsonObject();
        key.forEach((c, item) -> keys.add(String.valueOf(c), itemJson(item)));
        recipe.add("key", keys);
        JsonObject resultJson = itemJson(result);
        if (count > 1) resultJson.addProperty("count", count);
        recipe.add("result", resultJson);
        // Fixed at true here with no way to change it, while the game's builder has a
        // showNotification(boolean) setter.
        recipe.addProperty("show_notification", true);
        consumer.accept(new FinishedRecipe() {
            @Override public JsonObject serializeRecipe() { return recipe; }
            @Override public ResourceLocation getId() { return id; }
            @Override public JsonObject serializeAdvancement() { return advancementJson; }
            @Override public ResourceLocation getAdvancementId() { return advancementId; }
        });
    }

    private static JsonObject itemJson(Item item) {
        JsonObject json = new JsonObject();
        json.addProperty("item", ForgeRegistries.ITEMS.getKey(item).toString());
        return json;
    }

    private void ensureValid(ResourceLocation id) {
        if (rows.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        Set<Character> unused = new HashSet<>(key.keySet());
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (!key.containsKey(c) && c != ' ')
                    throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
                unused.remove(c);
            }
        }
        if (!unused.isEmpty()) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        if (rows.size() == 1 && rows.get(0).length() == 1)
            throw new IllegalStateException("Shaped recipe " + id + " only takes in a single item - should it be a shapeless recipe instead?");
        if (advancement.getCriteria().isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
    }
}
