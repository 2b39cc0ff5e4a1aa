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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerAdvancementManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServerAdvancementManager.class);
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        try {
            Enumeration<URL> roots = ServerAdvancementManager.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                if (!uri.getScheme().equals("jar")) load(Path.of(uri));
                else try {
                    load(FileSystems.newFileSystem(uri, Map.of()).getPath("/data"));
                } catch (FileSystemAlreadyExistsException e) {
                    load(FileSystems.getFileSystem(uri).getPath("/data"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't scan the classpath for advancements", e);
        }
        LOGGER.info("Loaded {} advancements", advancements.size());
    }

    private void load(Path data) throws IOException {
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : namespaces.toList()) {
                Path dir = ns.resolve("advancements");
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                        String path = dir.relativize(file).toString().replace('\\', '/');
                        ResourceLocation id = new ResourceLocation(ns.getFileName().toString().replace("/", ""),
                                path.substring(0, path.length() - 5));
                        if (advancements.containsKey(id)) continue;
                        try (Reader reader = Files.newBufferedReader(file)) {
                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                            advancements.put(id, Advancement.fromJson(id, json));
                        } catch (RuntimeException e) {
                            LOGGER.error("Parsing error loading custom advancement {}: {}", id, e.getMessage());
                        }
                    }
                }
            }
        }
    }

    public Advancement getAdvancement(ResourceLocation id) { return advancements.get(id); }

    public Advancement get(ResourceLocation id) { return getAdvancement(id); }

    public Collection<Advancement> getAllAdvancements() { return advancements.values(); }
}
