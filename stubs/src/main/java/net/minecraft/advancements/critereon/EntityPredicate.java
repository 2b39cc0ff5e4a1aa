// Stand-in for Minecraft 1.20.1 (host game): entity predicate (the location part is what the mod uses).
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import net.minecraft.world.entity.Entity;

public class EntityPredicate {
    public static final EntityPredicate ANY = new EntityPredicate(LocationPredicate.ANY);
    private final LocationPredicate location;

    public EntityPredicate(LocationPredicate location) { this.location = location; }

    /**
     * Only the location is read and tested here, while the game's entity predicate also checks
     * type, distance, effects, NBT, flags and equipment.
     */
    public boolean matches(Entity entity) {
        if (this == ANY) return true;
        return entity != null && location.matches(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    public JsonElement serializeToJson() {
        if (this == ANY) return JsonNull.INSTANCE;
        JsonObject json = new JsonObject();
        json.add("location", location.serializeToJson());
        return json;
    }

    public static EntityPredicate fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return ANY;
        return new EntityPredicate(LocationPredicate.fromJson(json.getAsJsonObject().get("location")));
    }

    public static class Builder {
        private LocationPredicate location = LocationPredicate.ANY;

        public static Builder m_36633_() { return new Builder(); }

        public Builder m_36650_(LocationPredicate location) {
            this.location = location;
            return this;
        }

        public EntityPredicate build() { return new EntityPredicate(location); }
    }
}
