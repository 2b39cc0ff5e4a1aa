// Stand-in for Minecraft 1.20.1 (host game): the entity_properties loot condition.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Only serializes; the game's condition also tests the target entity during a roll.
 */
public record LootItemEntityPropertyCondition(EntityPredicate predicate, LootContext.EntityTarget entityTarget)
        implements LootItemCondition {
    public static LootItemCondition.Builder m_81864_(LootContext.EntityTarget target, EntityPredicate.Builder builder) {
        return () -> new LootItemEntityPropertyCondition(builder.build(), target);
    }

    @Override
    public JsonObject serializeToJson() {
        JsonObject json = new JsonObject();
        json.addProperty("condition", "minecraft:entity_properties");
        json.addProperty("entity", entityTarget.getName());
        json.add("predicate", predicate.serializeToJson());
        return json;
    }
}
