// Stand-in for Minecraft 1.20.1 (host game): a loot table read from JSON (pools with rolls, weighted item/empty/table entries, set_count).
// Also alternatives entries and the match_tool (enchantments) and survives_explosion conditions.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonArray(), null);
    private final JsonArray pools;
    private final LootDataManager manager;

    LootTable(JsonArray pools, LootDataManager manager) {
        this.pools = pools;
        this.manager = manager;
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> out = new ArrayList<>();
        roll(params, out);
        return out;
    }

    private void roll(LootParams params, List<ItemStack> out) {
        ServerLevel level = params.getLevel();
        RandomSource random = level.random;
        for (JsonElement p : pools) {
            JsonObject pool = p.getAsJsonObject();
            if (!passes(pool, params)) continue;
            int rolls = Math.round(number(pool.get("rolls"), random));
            JsonArray entries = pool.getAsJsonArray("entries");
            int total = 0;
            for (JsonElement e : entries) total += weight(e);
            // Entries whose conditions fail still take part in this weighted pick and then give
            // nothing; the game leaves them out first, so another entry is picked.
            for (int i = 0; i < rolls && total > 0; i++) {
                int pick = random.nextInt(total);
                for (JsonElement e : entries) {
                    pick -= weight(e);
                    if (pick < 0) {
                        give(e.getAsJsonObject(), params, out);
                        break;
                    }
                }
            }
        }
    }

    private static int weight(JsonElement entry) {
        JsonObject o = entry.getAsJsonObject();
        return o.has("weight") ? o.get("weight").getAsInt() : 1;
    }

    // Conditions of a pool or entry: match_tool with enchantment levels (silk touch) on the tool; the other kinds
    // (survives_explosion...) pass, as nothing here is rolled by an explosion.
    private static boolean passes(JsonObject o, LootParams params) {
        if (!o.has("conditions")) return true;
        for (JsonElement c : o.getAsJsonArray("conditions")) {
            JsonObject cond = c.getAsJsonObject();
            if (!cond.get("condition").getAsString().replace("minecraft:", "").equals("match_tool")) continue;
            ItemStack tool = params.getParamOrNull(LootContextParams.TOOL);
            JsonObject predicate = cond.getAsJsonObject("predicate");
            if (tool == null) return false;
            // Only each enchantment's min level is tested; the game also tests the predicate's
            // items, tag and max level.
            if (predicate.has("enchantments"))
                for (JsonElement e : predicate.getAsJsonArray("enchantments")) {
                    JsonObject en = e.getAsJsonObject();
                    Enchantment ench = BuiltInRegistries.ENCHANTMENT.get(ResourceLocation.m_135820_(en.get("enchantment").getAsString()));
                    int min = en.has("levels") ? en.getAsJsonObject("levels").get("min").getAsInt() : 1;
                    if (ench == null || tool.getEnchantmentLevel(ench) < min) return false;
                }
        }
        return true;
    }

    /**
     * Only alternatives, loot_table and item entries give anything here, and set_count is the only
     * function applied, unlike the game.
     */
    private void give(JsonObject entry, LootParams params, List<ItemStack> out) {
        ServerLevel level = params.getLevel();
        if (!passes(entry, params)) return;
        String type = entry.get("type").getAsString().replace("minecraft:", "");
        if (type.equals("alternatives")) {
            for (JsonElement child : entry.getAsJsonArray("children"))
                if (passes(child.getAsJsonObject(), params)) {
                    give(child.getAsJsonObject(), params, out);
                    return;
                }
        } else if (type.equals("loot_table") && manager != null) {
            manager.getLootTable(ResourceLocation.m_135820_(entry.get("name").getAsString())).roll(params, out);
        } else if (type.equals("item")) {
            ItemStack stack = new ItemStack(Block.item(entry.get("name").getAsString()));
            if (stack.m_41619_()) return;
            if (entry.has("functions"))
                for (JsonElement f : entry.getAsJsonArray("functions")) {
                    JsonObject fn = f.getAsJsonObject();
                    if (fn.get("function").getAsString().replace("minecraft:", "").equals("set_count")) {
                        int count = Math.round(number(fn.get("count"), level.random));
                        boolean add = fn.has("add") && fn.get("add").getAsBoolean();
                        stack.m_41764_(Math.max(0, Math.min(stack.getMaxStackSize(), add ? stack.m_41613_() + count : count)));
                    }
                }
            if (!stack.m_41619_()) out.add(stack);
        }
    }

    // Number providers: a constant, uniform {min,max} or binomial {n,p}.
    private static float number(JsonElement e, RandomSource random) {
        if (e.isJsonPrimitive()) return e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        String type = o.has("type") ? o.get("type").getAsString().replace("minecraft:", "") : "uniform";
        if (type.equals("constant")) return o.get("value").getAsFloat();
        if (type.equals("binomial")) {
            int n = Math.round(number(o.get("n"), random)), hits = 0;
            float p = number(o.get("p"), random);
            for (int i = 0; i < n; i++) if (random.nextFloat() < p) hits++;
            return hits;
        }
        float min = number(o.get("min"), random), max = number(o.get("max"), random);
        // Callers round this, so uniform 1..3 gives 1 and 3 a quarter of the time each and 2 half
        // the time, while the game picks each integer in the range evenly.
        return min + random.nextFloat() * (max - min);
    }
}
