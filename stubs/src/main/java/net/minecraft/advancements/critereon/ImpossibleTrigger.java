// Stand-in for Minecraft 1.20.1 (host game): criterion that only a direct grant completes.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public class ImpossibleTrigger {
    public static final ResourceLocation ID = new ResourceLocation("impossible");

    public static class TriggerInstance implements CriterionTriggerInstance {
        @Override public ResourceLocation getCriterion() { return ID; }
        @Override public JsonObject serializeToJson() { return new JsonObject(); }
    }
}
