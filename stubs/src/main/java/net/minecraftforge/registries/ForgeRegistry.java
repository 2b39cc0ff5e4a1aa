// Stand-in for Forge 47 (mod loader): IForgeRegistry over the vanilla MappedRegistry store of the same key.
package net.minecraftforge.registries;

import java.util.Iterator;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final MappedRegistry<V> store;

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
        this.store = MappedRegistry.of(key);
    }

    @Override
    public void register(ResourceLocation id, V value) {
        // This stub never freezes, so it accepts registration at any time, unlike Forge, which
        // throws once a registry is frozen.
        if (store.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        store.register(id, value);
    }

    @Override public ResourceLocation getKey(V value) { return store.getKey(value); }
    @Override public V getValue(ResourceLocation id) { return store.get(id); }
    @Override public boolean containsKey(ResourceLocation id) { return store.containsKey(id); }
    @Override public Iterator<V> iterator() { return store.iterator(); }
}
