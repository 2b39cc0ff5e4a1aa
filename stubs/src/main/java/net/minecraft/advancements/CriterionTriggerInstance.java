// Stand-in for Minecraft 1.20.1 (host game): a configured advancement criterion.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    ResourceLocation getCriterion();

    /**
     * The game's method takes a SerializationContext; this stub's takes none.
     */
    JsonObject serializeToJson();
}
