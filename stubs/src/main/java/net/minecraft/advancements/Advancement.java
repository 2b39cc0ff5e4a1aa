// Stand-in for Minecraft 1.20.1 (host game): an advancement (criteria kept as their JSON) and its datagen builder.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public class Advancement {
    private final ResourceLocation id;
    private final ResourceLocation parentId;
    private final DisplayInfo display;
    private final AdvancementRewards rewards;
    /**
     * Criteria stay as raw JSON objects, where Minecraft holds parsed criterion instances.
     */
    private final Map<String, JsonObject> criteria;
    private final String[][] requirements;

    public Advancement(ResourceLocation id, ResourceLocation parentId, DisplayInfo display, AdvancementRewards rewards,
                       Map<String, JsonObject> criteria, String[][] requirements) {
        this.id = id;
        this.parentId = parentId;
        this.display = display;
        this.rewards = rewards;
        this.criteria = criteria;
        this.requirements = requirements;
    }

    public ResourceLocation getId() { return id; }
    public AdvancementRewards getRewards() { return rewards; }
    public Map<String, JsonObject> getCriteria() { return criteria; }
    public String[][] getRequirements() { return requirements; }

    public static Advancement fromJson(ResourceLocation id, JsonObject json) {
        Map<String, JsonObject> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject criterion = e.getValue().getAsJsonObject();
            // Only checks that a trigger key exists, whereas Minecraft also resolves the trigger
            // and parses its conditions.
            if (!criterion.has("trigger")) throw new IllegalArgumentException("Missing trigger in criterion " + e.getKey());
            criteria.put(e.getKey(), criterion);
        }
        if (criteria.isEmpty()) throw new IllegalArgumentException("Advancement criteria cannot be empty");
        String[][] requirements = Builder.and(criteria);
        // Requirement names are only checked against known criteria, whereas Minecraft also
        // rejects a criterion that no requirement group lists.
        if (json.has("requirements")) {
            JsonArray groups = json.getAsJsonArray("requirements");
            requirements = new String[groups.size()][];
            for (int i = 0; i < requirements.length; i++) {
                JsonArray group = groups.get(i).getAsJsonArray();
                requirements[i] = new String[group.size()];
                for (int j = 0; j < group.size(); j++) {
                    requirements[i][j] = group.get(j).getAsString();
                    if (!criteria.containsKey(requirements[i][j]))
                        throw new IllegalArgumentException("Unknown required criterion '" + requirements[i][j] + "'");
                }
            }
        }
        ResourceLocation parent = json.has("parent") ? new ResourceLocation(json.get("parent").getAsString()) : null;
        AdvancementRewards rewards = json.has("rewards") ? AdvancementRewards.deserialize(json.getAsJsonObject("rewards")) : AdvancementRewards.EMPTY;
        // The display JSON is dropped, so a parsed advancement has no display, unlike Minecraft,
        // which reads it.
        return new Advancement(id, parent, null, rewards, criteria, requirements);
    }

    public JsonObject serializeToJson() {
        JsonObject json = new JsonObject();
        if (parentId != null) json.addProperty("parent", parentId.toString());
        if (display != null) json.add("display", display.serializeToJson());
        json.add("rewards", rewards.serializeToJson());
        JsonObject criteriaJson = new JsonObject();
        criteria.forEach(criteriaJson::add);
        json.add("criteria", criteriaJson);
        JsonArray groups = new JsonArray();
        for (String[] group : requirements) {
            JsonArray array = new JsonArray();
            for (String name : group) array.add(name);
            groups.add(array);
        }
        json.add("requirements", groups);
        json.addProperty("sends_telemetry_event", false);
        return json;
    }

    @Override public String toString() { return "SimpleAdvancement{id=" + id + "}"; }

    public static class Builder {
        private ResourceLocation parentId;
        private DisplayInfo display;
        private AdvancementRewards rewards = AdvancementRewards.EMPTY;
        private final Map<String, JsonObject> criteria = new LinkedHashMap<>();
        private String[][] requirements;

        public static Builder m_138353_() { return new Builder(); }

        private boolean parentKnown;

        public Builder m_138398_(Advancement parent) {
            parentKnown = true;
            parentId = parent.getId();
            return this;
        }

        public Builder m_138396_(ResourceLocation parentId) {
            this.parentKnown = false;
            this.parentId = parentId;
            return this;
        }

        public Builder m_138358_(DisplayInfo display) {
            this.display = display;
            return this;
        }

        public Builder m_138354_(AdvancementRewards.Builder rewards) {
            this.rewards = rewards.build();
            return this;
        }

        public Builder m_138386_(String key, CriterionTriggerInstance instance) {
            if (criteria.containsKey(key)) throw new IllegalArgumentException("Duplicate criterion " + key);
            JsonObject json = new JsonObject();
            json.addProperty("trigger", instance.getCriterion().toString());
            JsonObject conditions = instance.serializeToJson();
            if (conditions.size() != 0) json.add("conditions", conditions);
            criteria.put(key, json);
            return this;
        }

        public Map<String, JsonObject> getCriteria() { return criteria; }

        public Builder requirements(String[][] requirements) {
            this.requirements = requirements;
            return this;
        }

        static String[][] and(Map<String, ?> criteria) {
            return criteria.keySet().stream().map(k -> new String[]{k}).toArray(String[][]::new);
        }

        public Advancement build(ResourceLocation id) {
            return new Advancement(id, parentId, display, rewards, criteria, requirements == null ? and(criteria) : requirements);
        }

        public JsonObject serializeToJson() { return build(null).serializeToJson(); }

        public Advancement save(Consumer<Advancement> saver, ResourceLocation id, ExistingFileHelper fileHelper) {
            if (parentId != null && !parentKnown && !fileHelper.exists(parentId, ExistingFileHelper.ADVANCEMENT))
                throw new IllegalStateException("Tried to save incomplete advancement " + id);
            Advancement advancement = build(id);
            saver.accept(advancement);
            return advancement;
        }
    }
}
