// Stand-in for Forge 47 (mod loader): config spec; values start at their defaults and can be set.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
    private ForgeConfigSpec() {}

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<List<String>, ConfigValue<?>> values = new LinkedHashMap<>();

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

        public Builder comment(String... lines) { return this; }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(key(name), def));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            check(name, def, min, max);
            return add(new IntValue(key(name), def));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            check(name, def, min, max);
            return add(new DoubleValue(key(name), def));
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
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private T value;

        ConfigValue(List<String> path, T def) {
            this.path = path;
            this.value = def;
        }

        public T get() { return value; }
        public void set(T v) { value = v; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) { super(path, def); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def) { super(path, def); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def) { super(path, def); }
    }
}
