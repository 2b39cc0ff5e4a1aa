// Stand-in for Forge 47 (mod loader): a deferred registry entry, filled when its registry's RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final IForgeRegistry<? super T> registry;

    RegistryObject(ResourceLocation id, IForgeRegistry<? super T> registry) {
        this.id = id;
        this.registry = registry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // This stub reads the registry on every call, unlike Forge, which keeps the value filled
        // in when the RegisterEvent fires.
        T value = isPresent() ? (T) registry.getValue(id) : null;
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public boolean isPresent() { return registry.containsKey(id); }

    public ResourceLocation getId() { return id; }
}
