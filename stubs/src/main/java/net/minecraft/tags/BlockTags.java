// Stand-in for Minecraft 1.20.1 (host game): vanilla block tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Binds only the listed vanilla block tags; vanilla's class declares many more.
 */
public final class BlockTags {
    public static final TagKey<Block> f_144284_ = bind("needs_diamond_tool");
    public static final TagKey<Block> f_144285_ = bind("needs_iron_tool");
    public static final TagKey<Block> f_144286_ = bind("needs_stone_tool");
    public static final TagKey<Block> f_13079_ = bind("beacon_base_blocks");
    public static final TagKey<Block> MINEABLE_WITH_AXE = bind("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_HOE = bind("mineable/hoe");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = bind("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = bind("mineable/shovel");
    public static final TagKey<Block> f_144280_ = MINEABLE_WITH_AXE, f_144281_ = MINEABLE_WITH_HOE,
            f_144282_ = MINEABLE_WITH_PICKAXE, f_144283_ = MINEABLE_WITH_SHOVEL;

    private BlockTags() {}

    private static TagKey<Block> bind(String name) { return create(new ResourceLocation("minecraft", name)); }

    public static TagKey<Block> create(ResourceLocation id) { return TagKey.create(Registries.BLOCK, id); }
}
