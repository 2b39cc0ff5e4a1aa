// Stand-in for Minecraft 1.20.1 (host game): an entity's synced data (kept in a map; nothing is sent).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static int nextId;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public static <T> EntityDataAccessor<T> defineId() {
        return new EntityDataAccessor<>(nextId++);
    }

    /**
     * Redefining overwrites; the game throws on a duplicate id.
     */
    public <T> void define(EntityDataAccessor<T> key, T value) {
        values.put(key, value);
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        values.put(key, value);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        set(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        return (T) values.get(key);
    }
}
