// Stand-in for Forge 47 (mod loader): item model provider writing assets/<ns>/models/item/<name>.json.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ItemModelProvider implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final ExistingFileHelper existingFileHelper;
    private final Map<ResourceLocation, ItemModelBuilder> generatedModels = new LinkedHashMap<>();

    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    private ResourceLocation extendWithFolder(ResourceLocation loc) {
        return loc.getPath().contains("/") ? loc : new ResourceLocation(loc.getNamespace(), "item/" + loc.getPath());
    }

    public ItemModelBuilder getBuilder(String path) {
        ResourceLocation outputLoc = extendWithFolder(path.contains(":") ? new ResourceLocation(path) : new ResourceLocation(modid, path));
        existingFileHelper.trackGenerated(outputLoc, ExistingFileHelper.MODEL);
        return generatedModels.computeIfAbsent(outputLoc, loc -> new ItemModelBuilder(loc, existingFileHelper));
    }

    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) {
        ModelFile.ExistingModelFile file = new ModelFile.ExistingModelFile(extendWithFolder(path), existingFileHelper);
        file.assertExistence();
        return file;
    }

    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) {
        return getBuilder(name).parent(getExistingFile(parent));
    }

    public ItemModelBuilder basicItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return getBuilder(id.toString()).parent(new ModelFile.UncheckedModelFile("item/generated"))
                .texture("layer0", new ResourceLocation(id.getNamespace(), "item/" + id.getPath()));
    }

    public ResourceLocation modLoc(String name) { return new ResourceLocation(modid, name); }

    public ResourceLocation mcLoc(String name) { return new ResourceLocation(name); }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        generatedModels.clear();
        registerModels();
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (ItemModelBuilder model : generatedModels.values()) {
            ResourceLocation loc = model.getLocation();
            futures.add(DataProvider.m_253162_(cache, model.toJson(),
                    output.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(loc.getNamespace()).resolve("models").resolve(loc.getPath() + ".json")));
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() { return "Item Models: " + modid; }
}
