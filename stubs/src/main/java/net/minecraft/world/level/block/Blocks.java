// Stand-in for Minecraft 1.20.1 (host game): the vanilla blocks the mod and its jobs use, with the tool conversions.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlastFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;

public class Blocks {
    /**
     * Vanilla keeps these conversions outside Blocks (AxeItem, WeatheringCopper, HoneycombItem,
     * ShovelItem), and its flattening maps to a block state; this stub holds all four here as
     * block-to-block maps.
     */
    public static final Map<Block, Block> STRIPPABLES = new HashMap<>(), PREVIOUS_OXIDATION = new HashMap<>(),
            WAX_OFF = new HashMap<>(), FLATTENABLES = new HashMap<>();
    private static final Map<Block, String> IDS = new HashMap<>();

    /**
     * Only the blocks named in this class are registered; vanilla Blocks registers every block of
     * the game.
     */
    public static final Block AIR = reg("air", new Block().noCollision());
    public static final Block STONE = hard("stone"), COBBLESTONE = hard("cobblestone"), DEEPSLATE = hard("deepslate"),
            BEDROCK = reg("bedrock"), OBSIDIAN = hard("obsidian"), CRYING_OBSIDIAN = hard("crying_obsidian");
    public static final Block DIRT_PATH = reg("dirt_path"), FARMLAND = reg("farmland"), DIRT = flat("dirt"),
            GRASS_BLOCK = flat("grass_block"), COARSE_DIRT = flat("coarse_dirt"),
            ROOTED_DIRT = flat("rooted_dirt"), PODZOL = flat("podzol"), MYCELIUM = flat("mycelium"),
            GRASS = reg("grass", new Block().noCollision()),
            TORCH = reg("torch", new Block().noCollision());
    public static final Block WATER = reg("water", new Block().liquid("minecraft:water")),
            LAVA = reg("lava", new Block().liquid("minecraft:lava"));
    public static final Block SAND = reg("sand"), RED_SAND = reg("red_sand"), GRAVEL = reg("gravel"),
            SUSPICIOUS_SAND = reg("suspicious_sand", new Block().withEntity(BrushableBlockEntity::new)),
            SUSPICIOUS_GRAVEL = reg("suspicious_gravel", new Block().withEntity(BrushableBlockEntity::new));
    public static final Block ICE = reg("ice", new IceBlock()), PACKED_ICE = reg("packed_ice"),
            BLUE_ICE = reg("blue_ice"), FROSTED_ICE = reg("frosted_ice", new FrostedIceBlock());
    public static final Block COAL_ORE = hard("coal_ore"), IRON_ORE = hard("iron_ore"), COPPER_ORE = hard("copper_ore"),
            GOLD_ORE = hard("gold_ore"), REDSTONE_ORE = hard("redstone_ore"), LAPIS_ORE = hard("lapis_ore"),
            DIAMOND_ORE = hard("diamond_ore"), EMERALD_ORE = hard("emerald_ore"), ANCIENT_DEBRIS = hard("ancient_debris");
    public static final Block IRON_BLOCK = hard("iron_block"), GOLD_BLOCK = hard("gold_block"),
            EMERALD_BLOCK = hard("emerald_block"), DIAMOND_BLOCK = hard("diamond_block"),
            NETHERITE_BLOCK = hard("netherite_block"), BEACON = reg("beacon");
    public static final Block ENCHANTING_TABLE = hard("enchanting_table"), BOOKSHELF = reg("bookshelf"),
            CHEST = reg("chest", new Block().withEntity(ChestBlockEntity::new)),
            FURNACE = reg("furnace", new AbstractFurnaceBlock(FurnaceBlockEntity::new).requiresCorrectToolForDrops()),
            BLAST_FURNACE = reg("blast_furnace", new AbstractFurnaceBlock(BlastFurnaceBlockEntity::new).requiresCorrectToolForDrops());

    /**
     * Logs, stems and wood are plain blocks here with no axis property, unlike vanilla's
     * RotatedPillarBlock, so nothing records their orientation.
     */
    public static final Block STRIPPED_OAK_LOG = reg("stripped_oak_log"), OAK_LOG = log("oak_log", STRIPPED_OAK_LOG),
            STRIPPED_SPRUCE_LOG = reg("stripped_spruce_log"), SPRUCE_LOG = log("spruce_log", STRIPPED_SPRUCE_LOG),
            STRIPPED_BIRCH_LOG = reg("stripped_birch_log"), BIRCH_LOG = log("birch_log", STRIPPED_BIRCH_LOG),
            STRIPPED_JUNGLE_LOG = reg("stripped_jungle_log"), JUNGLE_LOG = log("jungle_log", STRIPPED_JUNGLE_LOG),
            STRIPPED_ACACIA_LOG = reg("stripped_acacia_log"), ACACIA_LOG = log("acacia_log", STRIPPED_ACACIA_LOG),
            STRIPPED_DARK_OAK_LOG = reg("stripped_dark_oak_log"), DARK_OAK_LOG = log("dark_oak_log", STRIPPED_DARK_OAK_LOG),
            STRIPPED_MANGROVE_LOG = reg("stripped_mangrove_log"), MANGROVE_LOG = log("mangrove_log", STRIPPED_MANGROVE_LOG),
            STRIPPED_CHERRY_LOG = reg("stripped_cherry_log"), CHERRY_LOG = log("cherry_log", STRIPPED_CHERRY_LOG),
            STRIPPED_CRIMSON_STEM = reg("stripped_crimson_stem"), CRIMSON_STEM = log("crimson_stem", STRIPPED_CRIMSON_STEM),
            STRIPPED_WARPED_STEM = reg("stripped_warped_stem"), WARPED_STEM = log("warped_stem", STRIPPED_WARPED_STEM),
            STRIPPED_BAMBOO_BLOCK = reg("stripped_bamboo_block"), BAMBOO_BLOCK = log("bamboo_block", STRIPPED_BAMBOO_BLOCK),
            STRIPPED_OAK_WOOD = reg("stripped_oak_wood"), OAK_WOOD = log("oak_wood", STRIPPED_OAK_WOOD),
            STRIPPED_SPRUCE_WOOD = reg("stripped_spruce_wood"), SPRUCE_WOOD = log("spruce_wood", STRIPPED_SPRUCE_WOOD),
            STRIPPED_BIRCH_WOOD = reg("stripped_birch_wood"), BIRCH_WOOD = log("birch_wood", STRIPPED_BIRCH_WOOD),
            STRIPPED_JUNGLE_WOOD = reg("stripped_jungle_wood"), JUNGLE_WOOD = log("jungle_wood", STRIPPED_JUNGLE_WOOD),
            STRIPPED_ACACIA_WOOD = reg("stripped_acacia_wood"), ACACIA_WOOD = log("acacia_wood", STRIPPED_ACACIA_WOOD),
            STRIPPED_DARK_OAK_WOOD = reg("stripped_dark_oak_wood"), DARK_OAK_WOOD = log("dark_oak_wood", STRIPPED_DARK_OAK_WOOD),
            STRIPPED_MANGROVE_WOOD = reg("stripped_mangrove_wood"), MANGROVE_WOOD = log("mangrove_wood", STRIPPED_MANGROVE_WOOD),
            STRIPPED_CHERRY_WOOD = reg("stripped_cherry_wood"), CHERRY_WOOD = log("cherry_wood", STRIPPED_CHERRY_WOOD),
            STRIPPED_CRIMSON_HYPHAE = reg("stripped_crimson_hyphae"), CRIMSON_HYPHAE = log("crimson_hyphae", STRIPPED_CRIMSON_HYPHAE),
            STRIPPED_WARPED_HYPHAE = reg("stripped_warped_hyphae"), WARPED_HYPHAE = log("warped_hyphae", STRIPPED_WARPED_HYPHAE);

    // Copper (all needing the correct tool): each stage scrapes back to the one before; each waxed block loses its wax.
    public static final Block COPPER_BLOCK = hard("copper_block"), EXPOSED_COPPER = aged("exposed_copper", COPPER_BLOCK),
            WEATHERED_COPPER = aged("weathered_copper", EXPOSED_COPPER), OXIDIZED_COPPER = aged("oxidized_copper", WEATHERED_COPPER),
            CUT_COPPER = hard("cut_copper"), EXPOSED_CUT_COPPER = aged("exposed_cut_copper", CUT_COPPER),
            WEATHERED_CUT_COPPER = aged("weathered_cut_copper", EXPOSED_CUT_COPPER),
            OXIDIZED_CUT_COPPER = aged("oxidized_cut_copper", WEATHERED_CUT_COPPER),
            CUT_COPPER_STAIRS = hard("cut_copper_stairs"), EXPOSED_CUT_COPPER_STAIRS = aged("exposed_cut_copper_stairs", CUT_COPPER_STAIRS),
            WEATHERED_CUT_COPPER_STAIRS = aged("weathered_cut_copper_stairs", EXPOSED_CUT_COPPER_STAIRS),
            OXIDIZED_CUT_COPPER_STAIRS = aged("oxidized_cut_copper_stairs", WEATHERED_CUT_COPPER_STAIRS),
            CUT_COPPER_SLAB = hard("cut_copper_slab"), EXPOSED_CUT_COPPER_SLAB = aged("exposed_cut_copper_slab", CUT_COPPER_SLAB),
            WEATHERED_CUT_COPPER_SLAB = aged("weathered_cut_copper_slab", EXPOSED_CUT_COPPER_SLAB),
            OXIDIZED_CUT_COPPER_SLAB = aged("oxidized_cut_copper_slab", WEATHERED_CUT_COPPER_SLAB);
    public static final Block WAXED_COPPER_BLOCK = waxed(COPPER_BLOCK), WAXED_EXPOSED_COPPER = waxed(EXPOSED_COPPER),
            WAXED_WEATHERED_COPPER = waxed(WEATHERED_COPPER), WAXED_OXIDIZED_COPPER = waxed(OXIDIZED_COPPER),
            WAXED_CUT_COPPER = waxed(CUT_COPPER), WAXED_EXPOSED_CUT_COPPER = waxed(EXPOSED_CUT_COPPER),
            WAXED_WEATHERED_CUT_COPPER = waxed(WEATHERED_CUT_COPPER), WAXED_OXIDIZED_CUT_COPPER = waxed(OXIDIZED_CUT_COPPER),
            WAXED_CUT_COPPER_STAIRS = waxed(CUT_COPPER_STAIRS), WAXED_EXPOSED_CUT_COPPER_STAIRS = waxed(EXPOSED_CUT_COPPER_STAIRS),
            WAXED_WEATHERED_CUT_COPPER_STAIRS = waxed(WEATHERED_CUT_COPPER_STAIRS),
            WAXED_OXIDIZED_CUT_COPPER_STAIRS = waxed(OXIDIZED_CUT_COPPER_STAIRS),
            WAXED_CUT_COPPER_SLAB = waxed(CUT_COPPER_SLAB), WAXED_EXPOSED_CUT_COPPER_SLAB = waxed(EXPOSED_CUT_COPPER_SLAB),
            WAXED_WEATHERED_CUT_COPPER_SLAB = waxed(WEATHERED_CUT_COPPER_SLAB),
            WAXED_OXIDIZED_CUT_COPPER_SLAB = waxed(OXIDIZED_CUT_COPPER_SLAB);

    static {
        // Blocks only met as archaeology loot.
        for (String id : "tnt clay flower_pot sniffer_egg red_candle green_candle purple_candle brown_candle".split(" ")) reg(id);
        for (String id : "dead_bush oak_hanging_sign spruce_hanging_sign".split(" ")) reg(id, new Block().noCollision());
        for (String c : "magenta pink blue light_blue red yellow purple".split(" ")) reg(c + "_stained_glass_pane");
    }

    private static Block reg(String id) {
        return reg(id, new Block());
    }

    private static Block reg(String id, Block block) {
        Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", id), block);
        IDS.put(block, id);
        return block;
    }

    // Vanilla's requiresCorrectToolForDrops blocks.
    private static Block hard(String id) {
        return reg(id, new Block().requiresCorrectToolForDrops());
    }

    private static Block flat(String id) {
        Block block = reg(id);
        FLATTENABLES.put(block, DIRT_PATH);
        return block;
    }

    private static Block log(String id, Block stripped) {
        Block block = reg(id);
        STRIPPABLES.put(block, stripped);
        return block;
    }

    /**
     * Copper stages are plain blocks here; vanilla uses weathering copper classes that also age
     * forward on random ticks, while this stub only records the scrape-back link.
     */
    private static Block aged(String id, Block previous) {
        Block block = hard(id);
        PREVIOUS_OXIDATION.put(block, previous);
        return block;
    }

    private static Block waxed(Block plain) {
        Block block = hard("waxed_" + IDS.get(plain));
        WAX_OFF.put(block, plain);
        return block;
    }
}
