// Stand-in for Minecraft 1.20.1 (host game): item predicate (items, tag, count) with its JSON form.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemPredicate {
    public static final ItemPredicate ANY = new ItemPredicate(null, null, MinMaxBounds.Ints.ANY);
    private final TagKey<Item> tag;
    private final List<ResourceLocation> items;
    private final MinMaxBounds.Ints count;

    public ItemPredicate(TagKey<Item> tag, List<ResourceLocation> items, MinMaxBounds.Ints count) {
        this.tag = tag;
        this.items = items;
        this.count = count;
    }

    /**
     * Only the tag, the item ids and the count are tested here, while the game's item predicate
     * also checks durability, enchantments, stored enchantments, potion and NBT.
     */
    public boolean matches(ItemStack stack) {
        if (this == ANY) return true;
        if (tag != null && !stack.m_204117_(tag)) return false;
        if (items != null && !items.contains(ForgeRegistries.ITEMS.getKey(stack.getItem()))) return false;
        return count.matches(stack.getCount());
    }

    /**
     * The tag is never written here, while the game writes it under "tag".
     */
    public JsonElement serializeToJson() {
        if (this == ANY) return JsonNull.INSTANCE;
        JsonObject json = new JsonObject();
        if (items != null) {
            JsonArray array = new JsonArray();
            for (ResourceLocation id : items) array.add(id.toString());
            json.add("items", array);
        }
        json.add("count", count.serializeToJson());
        return json;
    }

    public static ItemPredicate fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return ANY;
        JsonObject o = json.getAsJsonObject();
        List<ResourceLocation> items = null;
        if (o.has("items")) {
            items = new ArrayList<>();
            for (JsonElement e : o.getAsJsonArray("items")) items.add(new ResourceLocation(e.getAsString()));
        }
        TagKey<Item> tag = o.has("tag") ? TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(o.get("tag").getAsString())) : null;
        return new ItemPredicate(tag, items, MinMaxBounds.Ints.fromJson(o.get("count")));
    }

    public static class Builder {
        private List<ResourceLocation> items;
        private MinMaxBounds.Ints count = MinMaxBounds.Ints.ANY;

        public static Builder m_45068_() { return new Builder(); }

        public Builder m_151445_(ItemLike... likes) {
            items = new ArrayList<>();
            for (ItemLike like : likes) items.add(ForgeRegistries.ITEMS.getKey(like.asItem()));
            return this;
        }

        public Builder m_151443_(MinMaxBounds.Ints count) {
            this.count = count;
            return this;
        }

        public ItemPredicate m_45077_() { return new ItemPredicate(null, items, count); }
    }
}
