// Stand-in for Forge 47 (mod loader): config spec; values start at their defaults, are read from a TOML config and can be set.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("ForgeConfigSpec");
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Reads every value from data; a missing, wrong-typed or out-of-range one is replaced by its default there. Writes the comments; returns the number replaced. */
    public int correct(CommentedConfig data) {
        int count = 0;
        // Keys in data that no value defines are left in place and not counted; the game's correct
        // removes them and counts each removal.
        for (ConfigValue<?> v : values) {
            if (v.read(data)) count++;
            data.setComment(v.path, v.comment);
        }
        return count;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<List<String>, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> comment = new ArrayList<>();

        public Builder push(String name) {
            path.addAll(Arrays.asList(name.split("\\.")));
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > path.size()) throw new IllegalArgumentException("Attempted to pop " + count + " but only have " + path.size());
            for (int i = 0; i < count; i++) path.remove(path.size() - 1);
            return this;
        }

        // Chained calls add up, as in Forge.
        public Builder comment(String... lines) {
            comment.addAll(Arrays.asList(lines));
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(key(name), def, takeComment(null)));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            check(name, def, min, max);
            String range = max == Integer.MAX_VALUE ? "> " + min : min == Integer.MIN_VALUE ? "< " + max : min + " ~ " + max;
            return add(new IntValue(key(name), def, min, max, takeComment(range)));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            check(name, def, min, max);
            return add(new DoubleValue(key(name), def, min, max, takeComment(min + " ~ " + max)));
        }

        // The pending comment lines, with the range line Forge adds; each value takes its own comment.
        private String takeComment(String range) {
            List<String> lines = new ArrayList<>(comment);
            if (range != null) lines.add("Range: " + range);
            comment.clear();
            return lines.isEmpty() ? null : String.join("\n", lines);
        }

        private static void check(String name, double def, double min, double max) {
            if (def < min || def > max) throw new IllegalArgumentException("Default of " + name + " out of range: " + def);
        }

        private List<String> key(String name) {
            List<String> k = new ArrayList<>(path);
            k.addAll(Arrays.asList(name.split("\\.")));
            return List.copyOf(k);
        }

        private <V extends ConfigValue<?>> V add(V v) {
            List<String> key = ((ConfigValue<?>) v).path;
            if (values.put(key, v) != null) throw new IllegalArgumentException("Duplicate config key " + key);
            return v;
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Config builder not popped back to the root: " + path);
            return new ForgeConfigSpec(List.copyOf(values.values()));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T def;
        private final Class<T> type;
        private final double min, max;
        private final String comment;
        private T value;

        ConfigValue(List<String> path, T def, Class<T> type, double min, double max, String comment) {
            this.path = path;
            this.value = this.def = def;
            this.type = type;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }

        // Takes the value data holds if of the right type and in range, else puts the default there (true).
        boolean read(CommentedConfig data) {
            Object raw = data.get(path);
            boolean ok = type.isInstance(raw) && !(raw instanceof Number n && (n.doubleValue() < min || n.doubleValue() > max));
            value = ok ? type.cast(raw) : def;
            if (ok) return false;
            if (raw != null) LOGGER.warn("Incorrect key {} was corrected from {} to its default, {}.", String.join(".", path), raw, def);
            data.set(path, def);
            return true;
        }

        /**
         * Returns the default until correct has read data; the game's get throws before its config
         * is loaded.
         */
        public T get() { return value; }
        /**
         * Only changes the held value; the game's set also writes it into the config.
         */
        public void set(T v) { value = v; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String comment) { super(path, def, Boolean.class, 0, 0, comment); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max, String comment) { super(path, def, Integer.class, min, max, comment); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max, String comment) { super(path, def, Double.class, min, max, comment); }
    }
}
