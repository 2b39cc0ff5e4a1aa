// Stand-in for Forge 47 (mod loader): item model JSON (parent, textures, overrides).
package net.minecraftforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ItemModelBuilder extends ModelFile {
    private final ExistingFileHelper existingFileHelper;
    private ModelFile parent;
    private final Map<String, String> textures = new LinkedHashMap<>();
    private final List<OverrideBuilder> overrides = new ArrayList<>();

    public ItemModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation);
        this.existingFileHelper = existingFileHelper;
    }

    @Override protected boolean exists() { return true; }

    public ItemModelBuilder parent(ModelFile parent) {
        parent.assertExistence();
        this.parent = parent;
        return this;
    }

    public ItemModelBuilder texture(String key, ResourceLocation texture) {
        if (!existingFileHelper.exists(texture, ExistingFileHelper.TEXTURE))
            throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        textures.put(key, texture.toString());
        return this;
    }

    public OverrideBuilder override() {
        OverrideBuilder override = new OverrideBuilder();
        overrides.add(override);
        return override;
    }

    private static String serializeLoc(ResourceLocation loc) {
        return loc.getNamespace().equals("minecraft") ? loc.getPath() : loc.toString();
    }

    public JsonObject toJson() {
        JsonObject root = new JsonObject();
        if (parent != null) root.addProperty("parent", serializeLoc(parent.getLocation()));
        if (!textures.isEmpty()) {
            JsonObject texturesJson = new JsonObject();
            textures.forEach((k, v) -> texturesJson.addProperty(k, v.charAt(0) == '#' ? v : serializeLoc(new ResourceLocation(v))));
            root.add("textures", texturesJson);
        }
        if (!overrides.isEmpty()) {
            JsonArray array = new JsonArray();
            for (OverrideBuilder o : overrides) array.add(o.toJson());
            root.add("overrides", array);
        }
        return root;
    }

    public class OverrideBuilder {
        private ModelFile model;
        private final Map<ResourceLocation, Float> predicates = new LinkedHashMap<>();

        public OverrideBuilder model(ModelFile model) {
            this.model = model;
            model.assertExistence();
            return this;
        }

        public OverrideBuilder predicate(ResourceLocation key, float value) {
            predicates.put(key, value);
            return this;
        }

        public ItemModelBuilder end() { return ItemModelBuilder.this; }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            JsonObject predicatesJson = new JsonObject();
            predicates.forEach((k, v) -> predicatesJson.addProperty(k.toString(), v));
            json.add("predicate", predicatesJson);
            json.addProperty("model", model.getLocation().toString());
            return json;
        }
    }
}
