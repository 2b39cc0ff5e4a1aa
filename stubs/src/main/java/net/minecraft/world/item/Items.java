// Stand-in for Minecraft 1.20.1 (host game): the vanilla items, registered in static init with vanilla stats.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    private static final Block BLOCKS_LOADED = Blocks.AIR;
    public static final Item AIR = block("air"), f_41852_ = AIR;
    public static final Item f_42398_ = reg("stick", new Item(new Item.Properties()));
    public static final Item f_42401_ = reg("string", new Item(new Item.Properties()));
    public static final Item f_42402_ = reg("feather", new Item(new Item.Properties()));
    public static final Item f_42416_ = reg("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42109_ = block("tripwire_hook");
    public static final Item f_42100_ = block("enchanting_table");
    public static final Item f_42146_ = block("anvil"), f_42147_ = block("chipped_anvil"), f_42148_ = block("damaged_anvil");
    public static final Item f_42770_ = block("blast_furnace");
    public static final Item SUSPICIOUS_SAND = block("suspicious_sand"), SUSPICIOUS_GRAVEL = block("suspicious_gravel");
    public static final Item f_42411_ = reg("bow", new BowItem(new Item.Properties().m_41503_(384)));
    public static final Item f_42717_ = reg("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465)));
    public static final Item f_42713_ = reg("trident", new TridentItem(new Item.Properties().m_41503_(250)));
    public static final Item f_42412_ = reg("arrow", new ArrowItem(new Item.Properties()));
    /**
     * Minecraft builds spectral arrows as SpectralArrowItem; this stub uses ArrowItem.
     */
    public static final Item f_42737_ = reg("spectral_arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42738_ = reg("tipped_arrow", new TippedArrowItem(new Item.Properties()));
    public static final Item POTION = reg("potion", new PotionItem(new Item.Properties().m_41487_(1))), f_42589_ = POTION;
    public static final Item SPLASH_POTION = reg("splash_potion", new SplashPotionItem(new Item.Properties().m_41487_(1))), f_42736_ = SPLASH_POTION;
    public static final Item LINGERING_POTION = reg("lingering_potion", new LingeringPotionItem(new Item.Properties().m_41487_(1))),
            f_42739_ = LINGERING_POTION;
    /**
     * A plain Item in this stub, whereas in Minecraft firework rockets are FireworkRocketItem.
     */
    public static final Item FIREWORK_ROCKET = reg("firework_rocket", new Item(new Item.Properties())), f_42688_ = FIREWORK_ROCKET;
    public static final Item BOOK = reg("book", new BookItem(new Item.Properties()));
    public static final Item f_42690_ = reg("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));

    public static final Item TRIDENT = f_42713_, TIPPED_ARROW = f_42738_;

    static {
        for (String id : new String[]{"glass_bottle", "flint", "gold_ingot", "diamond", "netherite_ingot", "netherite_scrap",
                "leather", "scute", "coal", "emerald", "iron_nugget", "gold_nugget", "copper_ingot", "gunpowder", "firework_star",
                "nether_star", "dragon_breath", "paper", "ender_pearl", "blaze_rod", "brush", "raw_iron", "raw_gold", "raw_copper",
                "rotten_flesh", "bone", "ghast_tear"})
            reg(id, new Item(new Item.Properties()));
        // Plain items found in the archaeology loot tables.
        for (String id : ("wheat wheat_seeds beetroot_seeds brick lead yellow_dye blue_dye light_blue_dye white_dye orange_dye "
                + "archer_pottery_sherd miner_pottery_sherd prize_pottery_sherd skull_pottery_sherd arms_up_pottery_sherd "
                + "brewer_pottery_sherd blade_pottery_sherd explorer_pottery_sherd mourner_pottery_sherd plenty_pottery_sherd "
                + "angler_pottery_sherd shelter_pottery_sherd snort_pottery_sherd").split(" "))
            reg(id, new Item(new Item.Properties()));
        // Minecraft makes this a SuspiciousStewItem with food properties; this stub registers a
        // plain single-stack Item.
        reg("suspicious_stew", new Item(new Item.Properties().m_41487_(1)));
        block("oak_planks");
        block("cobblestone");
        String[] tiers = {"wooden", "stone", "iron", "golden", "diamond", "netherite"};
        // Axe damage/speed and hoe damage/speed per tier, as in vanilla.
        float[][] axe = {{6, -3.2F}, {7, -3.2F}, {6, -3.1F}, {6, -3.0F}, {5, -3.0F}, {5, -3.0F}};
        float[][] hoe = {{0, -3.0F}, {-1, -2.0F}, {-2, -1.0F}, {0, -3.0F}, {-3, 0.0F}, {-4, 0.0F}};
        Tiers[] order = {Tiers.WOOD, Tiers.STONE, Tiers.IRON, Tiers.GOLD, Tiers.DIAMOND, Tiers.NETHERITE};
        for (int i = 0; i < tiers.length; i++) {
            Tier t = order[i];
            reg(tiers[i] + "_sword", new SwordItem(t, 3, -2.4F, props(i == 5)));
            reg(tiers[i] + "_shovel", new ShovelItem(t, 1.5F, -3.0F, props(i == 5)));
            reg(tiers[i] + "_pickaxe", new PickaxeItem(t, 1, -2.8F, props(i == 5)));
            reg(tiers[i] + "_axe", new AxeItem(t, axe[i][0], axe[i][1], props(i == 5)));
            reg(tiers[i] + "_hoe", new HoeItem(t, (int) hoe[i][0], hoe[i][1], props(i == 5)));
        }
        String[] armour = {"leather", "chainmail", "iron", "golden", "diamond", "netherite"};
        ArmorMaterials[] materials = {ArmorMaterials.LEATHER, ArmorMaterials.CHAIN, ArmorMaterials.IRON, ArmorMaterials.GOLD,
                ArmorMaterials.DIAMOND, ArmorMaterials.NETHERITE};
        for (int i = 0; i < armour.length; i++)
            for (ArmorItem.Type type : ArmorItem.Type.values())
                reg(armour[i] + "_" + type.getName(), new ArmorItem(materials[i], type, props(i == 5)));
        reg("turtle_helmet", new ArmorItem(ArmorMaterials.TURTLE, ArmorItem.Type.HELMET, new Item.Properties()));
        // Every block without an item yet gets its block item (liquids and frosted ice have none).
        for (Block b : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(b);
            // Each remaining block gets a plain BlockItem in this stub, while Minecraft uses
            // subclasses for some, such as beds and doors, and registers no item for blocks like
            // wall torches or fire.
            if (!BuiltInRegistries.ITEM.containsKey(id) && !id.getPath().matches("water|lava|frosted_ice"))
                Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(b, new Item.Properties()));
        }
    }

    private static Item.Properties props(boolean fireResistant) {
        return fireResistant ? new Item.Properties().m_41486_() : new Item.Properties();
    }

    private static Item block(String id) {
        Block b = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("minecraft", id));
        if (b != null) return reg(id, new BlockItem(b, new Item.Properties()));
        return reg(id, new Item(new Item.Properties()) {
            @Override public String getDescriptionId() { return "block.minecraft." + id; }
        });
    }

    private static <T extends Item> T reg(String id, T item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("minecraft", id), item);
    }

    // A vanilla item by path; air when there is none.
    static Item item(String path) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("minecraft", path));
        return item == null ? f_41852_ : item;
    }
}
