// Stand-in for Minecraft 1.20.1 (host game): advancements loaded from data/<ns>/advancements/**.json on the classpath.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Stream;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerAdvancementManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServerAdvancementManager.class);
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        scan("advancements", (id, json) -> advancements.put(id, Advancement.fromJson(id, json)));
        LOGGER.info("Loaded {} advancements", advancements.size());
    }

    /** Hands each data/<ns>/<kind>/**.json on the classpath to the sink once per id, the first root winning. */
    public static void scan(String kind, BiConsumer<ResourceLocation, JsonObject> sink) {
        Set<ResourceLocation> seen = new HashSet<>();
        try {
            Enumeration<URL> roots = ServerAdvancementManager.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                if (!uri.getScheme().equals("jar")) load(Path.of(uri), kind, seen, sink);
                else try {
                    load(FileSystems.newFileSystem(uri, Map.of()).getPath("/data"), kind, seen, sink);
                } catch (FileSystemAlreadyExistsException e) {
                    load(FileSystems.getFileSystem(uri).getPath("/data"), kind, seen, sink);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't scan the classpath for " + kind, e);
        }
    }

    private static void load(Path data, String kind, Set<ResourceLocation> seen, BiConsumer<ResourceLocation, JsonObject> sink) throws IOException {
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : namespaces.toList()) {
                Path dir = ns.resolve(kind);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                        String path = dir.relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = new ResourceLocation(ns.getFileName().toString().replace("/", ""),
                                path.substring(0, path.length() - 5));
                        // Vanilla lets a higher-priority datapack replace an entry; here the first
                        // classpath root that lists an id keeps it, and later copies are skipped.
                        if (!seen.add(id)) continue;
                        try (Reader reader = Files.newBufferedReader(file)) {
                            sink.accept(id, JsonParser.parseReader(reader).getAsJsonObject());
                        } catch (RuntimeException e) {
                            LOGGER.error("Parsing error loading {} {}: {}", kind, id, e.getMessage());
                        }
                    }
                }
            }
        }
    }

    public Advancement getAdvancement(ResourceLocation id) { return advancements.get(id); }

    public Collection<Advancement> getAllAdvancements() { return advancements.values(); }
}
