// Stand-in for Minecraft 1.20.1 (host game): writes tag files data/<ns>/tags/<folder>/<path>.json.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class TagsProvider<T> implements DataProvider {
    private static final Map<String, String> PLURAL_FOLDERS = Map.of("block", "blocks", "entity_type", "entity_types",
            "fluid", "fluids", "game_event", "game_events", "item", "items");
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final Map<ResourceLocation, List<String>> builders = new LinkedHashMap<>();
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        String path = registryKey.location().getPath();
        this.registryKey = registryKey;
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/" + PLURAL_FOLDERS.getOrDefault(path, path));
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider);

    protected List<String> getOrCreateRawBuilder(TagKey<T> tag) {
        return builders.computeIfAbsent(tag.location(), k -> new ArrayList<>());
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            m_6577_(provider);
            List<CompletableFuture<?>> futures = new ArrayList<>();
            // Entries are written as given, with no check that they exist in the lookup; the
            // game's TagsProvider fails the run when a tag names missing elements.
            builders.forEach((id, values) -> {
                JsonObject json = new JsonObject();
                JsonArray array = new JsonArray();
                values.forEach(array::add);
                json.add("values", array);
                futures.add(DataProvider.m_253162_(output, json, pathProvider.json(id)));
            });
            return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String m_6055_() { return "Tags for " + registryKey.location() + " mod id " + modId; }

    public interface TagLookup<T> {
        boolean contains(TagKey<T> tag);

        static <T> TagLookup<T> empty() { return tag -> false; }
    }
}
