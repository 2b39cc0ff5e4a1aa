// Stand-in for Forge 47 (mod loader): ids from a save that are no longer registered; listeners may remap them.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
    private final ResourceKey<? extends Registry<?>> key;
    private final List<Mapping<?>> mappings = new ArrayList<>();

    public MissingMappingsEvent(ResourceKey<? extends Registry<?>> key, List<ResourceLocation> missing) {
        this.key = key;
        for (ResourceLocation id : missing) mappings.add(new Mapping<>(id));
    }

    /** The missing ids of that registry in that namespace. */
    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        List<Mapping<T>> out = new ArrayList<>();
        if (!registryKey.equals(key)) return out;
        for (Mapping<?> m : mappings)
            if (m.key.m_135827_().equals(namespace)) out.add((Mapping<T>) m);
        return out;
    }

    public List<Mapping<?>> getAllMappings() { return mappings; }

    public static class Mapping<T> {
        private final ResourceLocation key;
        private T target;

        Mapping(ResourceLocation key) { this.key = key; }

        public ResourceLocation getKey() { return key; }

        /**
         * This stub accepts null, unlike Forge, which rejects a null remap target.
         */
        public void remap(T target) { this.target = target; }

        /** The entry this id was remapped to, or null. */
        public T getTarget() { return target; }
    }
}
