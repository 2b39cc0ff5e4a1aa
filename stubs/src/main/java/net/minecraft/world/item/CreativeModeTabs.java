// Stand-in for Minecraft 1.20.1 (host game): the keys of the vanilla creative tabs.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /**
     * Vanilla also has hotbar, search, operator-block and survival-inventory tab keys, absent
     * here.
     */
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks"), COLORED_BLOCKS = key("colored_blocks"),
            NATURAL_BLOCKS = key("natural_blocks"), FUNCTIONAL_BLOCKS = key("functional_blocks"), REDSTONE_BLOCKS = key("redstone_blocks"),
            f_256869_ = key("tools_and_utilities"), f_256797_ = key("combat"), FOOD_AND_DRINKS = key("food_and_drinks"),
            f_256968_ = key("ingredients"), SPAWN_EGGS = key("spawn_eggs");

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }
}
