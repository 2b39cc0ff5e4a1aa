// Stand-in for Minecraft 1.20.1 (host game): optional min/max number ranges of predicates.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public abstract class MinMaxBounds<T extends Number> {
    protected final T min, max;

    protected MinMaxBounds(T min, T max) {
        this.min = min;
        this.max = max;
    }

    public boolean isAny() { return min == null && max == null; }

    public JsonElement serializeToJson() {
        if (isAny()) return JsonNull.INSTANCE;
        if (min != null && min.equals(max)) return new JsonPrimitive(min);
        JsonObject json = new JsonObject();
        if (min != null) json.addProperty("min", min);
        if (max != null) json.addProperty("max", max);
        return json;
    }

    private static Double bound(JsonElement json, String key) {
        if (json.isJsonPrimitive()) return json.getAsDouble();
        JsonObject o = json.getAsJsonObject();
        return o.has(key) ? o.get(key).getAsDouble() : null;
    }

    public static class Ints extends MinMaxBounds<Integer> {
        public static final Ints f_55364_ = new Ints(null, null);
        public static final Ints ANY = f_55364_;

        private Ints(Integer min, Integer max) { super(min, max); }

        public static Ints m_55386_(int min) { return new Ints(min, null); }

        public boolean matches(int value) { return (min == null || min <= value) && (max == null || value <= max); }

        public static Ints fromJson(JsonElement json) {
            if (json == null || json.isJsonNull()) return ANY;
            Double lo = bound(json, "min"), hi = bound(json, "max");
            return new Ints(lo == null ? null : lo.intValue(), hi == null ? null : hi.intValue());
        }
    }

    public static class Doubles extends MinMaxBounds<Double> {
        public static final Doubles ANY = new Doubles(null, null);

        private Doubles(Double min, Double max) { super(min, max); }

        public static Doubles m_154804_(double min) { return new Doubles(min, null); }

        public boolean matches(double value) { return (min == null || min <= value) && (max == null || value <= max); }

        public static Doubles fromJson(JsonElement json) {
            if (json == null || json.isJsonNull()) return ANY;
            return new Doubles(bound(json, "min"), bound(json, "max"));
        }
    }
}
