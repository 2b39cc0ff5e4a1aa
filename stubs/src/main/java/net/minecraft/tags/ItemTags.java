// Stand-in for Minecraft 1.20.1 (host game): vanilla item tags (+ Forge's create).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Binds only six vanilla item tags, whereas vanilla declares many more.
 */
public final class ItemTags {
    public static final TagKey<Item> f_271388_ = bind("swords");
    public static final TagKey<Item> f_271207_ = bind("axes");
    public static final TagKey<Item> f_271360_ = bind("pickaxes");
    public static final TagKey<Item> f_271138_ = bind("shovels");
    public static final TagKey<Item> f_271298_ = bind("hoes");
    public static final TagKey<Item> f_13161_ = bind("arrows");

    private ItemTags() {}

    private static TagKey<Item> bind(String name) { return create(new ResourceLocation("minecraft", name)); }

    public static TagKey<Item> create(ResourceLocation id) { return TagKey.create(Registries.ITEM, id); }
}
