// Stand-in for Minecraft 1.20.1 (host game): a damage type (message id and exhaustion), data-driven.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;

public record DamageType(String msgId, float exhaustion) {
    // Reads data/<ns>/damage_type/<id>.json ("message_id", "exhaustion").
    public static DamageType fromJson(JsonObject json) {
        // Missing exhaustion gives 0; vanilla requires it.
        return new DamageType(json.get("message_id").getAsString(), json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F);
    }
}
