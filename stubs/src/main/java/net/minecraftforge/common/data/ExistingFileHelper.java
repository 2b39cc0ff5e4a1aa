// Stand-in for Forge 47 (mod loader): tells datagen which resources exist (classpath or generated in this run).
package net.minecraftforge.common.data;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    public record ResourceType(String packFolder, String suffix, String prefix) {}

    public static final ResourceType ADVANCEMENT = new ResourceType("data", ".json", "advancements");
    public static final ResourceType MODEL = new ResourceType("assets", ".json", "models");
    public static final ResourceType TEXTURE = new ResourceType("assets", ".png", "textures");
    private final boolean enabled;
    private final Set<String> generated = new HashSet<>();

    public ExistingFileHelper(boolean enabled) { this.enabled = enabled; }

    private static String path(ResourceLocation loc, ResourceType type) {
        return type.packFolder() + "/" + loc.getNamespace() + "/" + type.prefix() + "/" + loc.getPath() + type.suffix();
    }

    /**
     * Looks only at paths recorded by trackGenerated and at the stub's own classpath, whereas
     * Forge's helper checks resource managers built from its given packs, mods and vanilla
     * resources.
     */
    public boolean exists(ResourceLocation loc, ResourceType type) {
        if (!enabled) return true;
        String path = path(loc, type);
        return generated.contains(path) || ExistingFileHelper.class.getClassLoader().getResource(path) != null;
    }

    public void trackGenerated(ResourceLocation loc, ResourceType type) { generated.add(path(loc, type)); }
}
