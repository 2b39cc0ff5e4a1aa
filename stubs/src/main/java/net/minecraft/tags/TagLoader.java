// Stand-in for Minecraft 1.20.1 (host game): tag contents read lazily from data/<ns>/tags/<folder>/<path>.json on the classpath.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    private static final Map<String, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();
    private static final Map<String, String> FOLDERS = Map.of("minecraft:item", "items", "minecraft:block", "blocks",
            "minecraft:entity_type", "entity_types", "minecraft:fluid", "fluids", "minecraft:game_event", "game_events");

    private TagLoader() {}

    public static String folder(ResourceKey<? extends Registry<?>> registry) {
        ResourceLocation id = registry.location();
        String f = FOLDERS.get(id.toString());
        if (f != null) return f;
        return id.getNamespace().equals("minecraft") ? id.getPath() : id.getNamespace() + "/" + id.getPath();
    }

    /** The ids in the tag, in file order, with #references expanded. */
    public static Set<ResourceLocation> resolve(TagKey<?> tag) {
        return resolve(folder(tag.registry()), tag.location(), new HashSet<>());
    }

    private static Set<ResourceLocation> resolve(String folder, ResourceLocation tag, Set<ResourceLocation> visiting) {
        String cacheKey = folder + "|" + tag;
        Set<ResourceLocation> cached = CACHE.get(cacheKey);
        if (cached != null) return cached;
        if (!visiting.add(tag)) throw new IllegalStateException("Tag cycle through " + tag + " in " + folder);
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        String path = "data/" + tag.getNamespace() + "/tags/" + folder + "/" + tag.getPath() + ".json";
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = TagLoader.class.getClassLoader();
            for (Enumeration<URL> e = cl.getResources(path); e.hasMoreElements(); ) {
                JsonObject json;
                try (Reader r = new InputStreamReader(e.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(r).getAsJsonObject();
                }
                if (json.has("replace") && json.get("replace").getAsBoolean()) ids.clear();
                if (!json.has("values")) continue;
                for (JsonElement v : json.getAsJsonArray("values")) {
                    // The object form's "required" flag is ignored in this stub, so an optional
                    // entry is added even when its id does not exist, whereas Minecraft skips such
                    // an entry.
                    String entry = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                    // A referenced tag with no file adds nothing here, while Minecraft refuses to
                    // load a tag that has a missing reference.
                    if (entry.startsWith("#")) ids.addAll(resolve(folder, new ResourceLocation(entry.substring(1)), visiting));
                    else ids.add(new ResourceLocation(entry));
                }
            }
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read tag " + path, ex);
        }
        visiting.remove(tag);
        Set<ResourceLocation> result = Collections.unmodifiableSet(ids);
        CACHE.put(cacheKey, result);
        return result;
    }
}
