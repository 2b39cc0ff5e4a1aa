// Stand-in for Minecraft 1.20.1 (host game): position bounds of a location predicate.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class LocationPredicate {
    public static final LocationPredicate ANY = new LocationPredicate(MinMaxBounds.Doubles.ANY, MinMaxBounds.Doubles.ANY, MinMaxBounds.Doubles.ANY);
    private final MinMaxBounds.Doubles x, y, z;

    public LocationPredicate(MinMaxBounds.Doubles x, MinMaxBounds.Doubles y, MinMaxBounds.Doubles z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Only the position bounds are tested here, while the game's location predicate also takes the
     * level and checks dimension, biome, structure, light, block, fluid and smokey.
     */
    public boolean matches(double px, double py, double pz) { return x.matches(px) && y.matches(py) && z.matches(pz); }

    public JsonElement serializeToJson() {
        if (this == ANY) return JsonNull.INSTANCE;
        JsonObject json = new JsonObject();
        if (!x.isAny() || !y.isAny() || !z.isAny()) {
            JsonObject position = new JsonObject();
            position.add("x", x.serializeToJson());
            position.add("y", y.serializeToJson());
            position.add("z", z.serializeToJson());
            json.add("position", position);
        }
        return json;
    }

    public static LocationPredicate fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return ANY;
        JsonObject position = json.getAsJsonObject().getAsJsonObject("position");
        if (position == null) return new LocationPredicate(MinMaxBounds.Doubles.ANY, MinMaxBounds.Doubles.ANY, MinMaxBounds.Doubles.ANY);
        return new LocationPredicate(MinMaxBounds.Doubles.fromJson(position.get("x")),
                MinMaxBounds.Doubles.fromJson(position.get("y")), MinMaxBounds.Doubles.fromJson(position.get("z")));
    }

    public static class Builder {
        private MinMaxBounds.Doubles x = MinMaxBounds.Doubles.ANY, y = MinMaxBounds.Doubles.ANY, z = MinMaxBounds.Doubles.ANY;

        public static Builder m_52651_() { return new Builder(); }

        public Builder m_153974_(MinMaxBounds.Doubles y) {
            this.y = y;
            return this;
        }

        public LocationPredicate m_52658_() { return new LocationPredicate(x, y, z); }
    }
}
