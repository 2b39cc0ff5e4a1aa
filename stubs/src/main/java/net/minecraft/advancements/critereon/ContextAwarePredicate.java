// Stand-in for Minecraft 1.20.1 (host game): loot conditions on the player of a criterion, kept as their JSON.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class ContextAwarePredicate {
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate(new JsonArray());
    private final JsonArray conditions;

    private ContextAwarePredicate(JsonArray conditions) { this.conditions = conditions; }

    public static ContextAwarePredicate m_286108_(LootItemCondition... conditions) {
        JsonArray array = new JsonArray();
        for (LootItemCondition c : conditions) array.add(c.serializeToJson());
        return new ContextAwarePredicate(array);
    }

    public JsonElement toJson() { return conditions.isEmpty() ? JsonNull.INSTANCE : conditions; }

    public static ContextAwarePredicate fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return ANY;
        if (json.isJsonArray()) return new ContextAwarePredicate(json.getAsJsonArray());
        JsonObject legacy = new JsonObject();
        legacy.addProperty("condition", "minecraft:entity_properties");
        legacy.addProperty("entity", "this");
        legacy.add("predicate", json);
        JsonArray array = new JsonArray();
        array.add(legacy);
        return new ContextAwarePredicate(array);
    }

    /**
     * The game tests each loot condition against a loot context, but this stub evaluates only
     * minecraft:entity_properties conditions on "this", and any other condition fails the match.
     */
    public boolean matches(Entity self) {
        for (JsonElement e : conditions) {
            JsonObject c = e.getAsJsonObject();
            boolean ok = c.get("condition").getAsString().equals("minecraft:entity_properties")
                    && c.get("entity").getAsString().equals("this")
                    && EntityPredicate.fromJson(c.get("predicate")).matches(self);
            if (!ok) return false;
        }
        return true;
    }
}
