// Stand-in for Minecraft 1.20.1 (host game): a loot condition, as datagen writes it.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;

public interface LootItemCondition {
    JsonObject serializeToJson();

    interface Builder {
        LootItemCondition m_6409_();
    }
}
