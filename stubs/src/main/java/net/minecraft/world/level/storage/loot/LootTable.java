// Stand-in for Minecraft 1.20.1 (host game): a loot table read from JSON (pools with rolls, weighted item/empty/table entries, set_count).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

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
        roll(params.getLevel(), out);
        return out;
    }

    private void roll(ServerLevel level, List<ItemStack> out) {
        RandomSource random = level.random;
        for (JsonElement p : pools) {
            JsonObject pool = p.getAsJsonObject();
            int rolls = Math.round(number(pool.get("rolls"), random));
            JsonArray entries = pool.getAsJsonArray("entries");
            int total = 0;
            for (JsonElement e : entries) total += weight(e);
            for (int i = 0; i < rolls && total > 0; i++) {
                int pick = random.nextInt(total);
                for (JsonElement e : entries) {
                    pick -= weight(e);
                    if (pick < 0) {
                        give(e.getAsJsonObject(), level, out);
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

    private void give(JsonObject entry, ServerLevel level, List<ItemStack> out) {
        String type = entry.get("type").getAsString().replace("minecraft:", "");
        if (type.equals("loot_table") && manager != null) {
            manager.getLootTable(ResourceLocation.m_135820_(entry.get("name").getAsString())).roll(level, out);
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
        return min + random.nextFloat() * (max - min);
    }
}
