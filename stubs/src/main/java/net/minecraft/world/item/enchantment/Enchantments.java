// Stand-in for Minecraft 1.20.1 (host game): the vanilla enchantments (category, max level, treasure/curse).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Entries carry no rarity or equipment slots here, so from vanilla's values only category, maximum
 * level and the treasure and curse flags are passed on.
 */
public class Enchantments {
    public static final Enchantment f_44965_ = reg("protection", EnchantmentCategory.ARMOR, 4, "");
    public static final Enchantment f_44966_ = reg("fire_protection", EnchantmentCategory.ARMOR, 4, "");
    public static final Enchantment f_44967_ = reg("feather_falling", EnchantmentCategory.ARMOR_FEET, 4, "");
    public static final Enchantment f_44968_ = reg("blast_protection", EnchantmentCategory.ARMOR, 4, "");
    public static final Enchantment f_44969_ = reg("projectile_protection", EnchantmentCategory.ARMOR, 4, "");
    public static final Enchantment f_44970_ = reg("respiration", EnchantmentCategory.ARMOR_HEAD, 3, "");
    public static final Enchantment f_44971_ = reg("aqua_affinity", EnchantmentCategory.ARMOR_HEAD, 1, "");
    public static final Enchantment f_44972_ = reg("thorns", EnchantmentCategory.ARMOR_CHEST, 3, "");
    public static final Enchantment f_44973_ = reg("depth_strider", EnchantmentCategory.ARMOR_FEET, 3, "");
    public static final Enchantment f_44974_ = reg("frost_walker", EnchantmentCategory.ARMOR_FEET, 2, "T");
    public static final Enchantment f_44975_ = reg("binding_curse", EnchantmentCategory.WEARABLE, 1, "TC");
    public static final Enchantment f_44976_ = reg("soul_speed", EnchantmentCategory.ARMOR_FEET, 3, "T");
    public static final Enchantment f_220304_ = reg("swift_sneak", EnchantmentCategory.ARMOR_LEGS, 3, "T");
    public static final Enchantment f_44977_ = reg("sharpness", EnchantmentCategory.WEAPON, 5, "");
    public static final Enchantment f_44978_ = reg("smite", EnchantmentCategory.WEAPON, 5, "");
    public static final Enchantment f_44979_ = reg("bane_of_arthropods", EnchantmentCategory.WEAPON, 5, "");
    public static final Enchantment f_44980_ = reg("knockback", EnchantmentCategory.WEAPON, 2, "");
    public static final Enchantment f_44981_ = reg("fire_aspect", EnchantmentCategory.WEAPON, 2, "");
    public static final Enchantment f_44982_ = reg("looting", EnchantmentCategory.WEAPON, 3, "");
    public static final Enchantment f_44983_ = reg("sweeping", EnchantmentCategory.WEAPON, 3, "");
    public static final Enchantment f_44984_ = reg("efficiency", EnchantmentCategory.DIGGER, 5, "");
    public static final Enchantment f_44985_ = reg("silk_touch", EnchantmentCategory.DIGGER, 1, "");
    public static final Enchantment f_44986_ = reg("unbreaking", EnchantmentCategory.BREAKABLE, 3, "");
    public static final Enchantment f_44987_ = reg("fortune", EnchantmentCategory.DIGGER, 3, "");
    public static final Enchantment f_44988_ = reg("power", EnchantmentCategory.BOW, 5, "");
    public static final Enchantment f_44989_ = reg("punch", EnchantmentCategory.BOW, 2, "");
    public static final Enchantment f_44990_ = reg("flame", EnchantmentCategory.BOW, 1, "");
    public static final Enchantment f_44952_ = reg("infinity", EnchantmentCategory.BOW, 1, "");
    public static final Enchantment f_44953_ = reg("luck_of_the_sea", EnchantmentCategory.FISHING_ROD, 3, "");
    public static final Enchantment f_44954_ = reg("lure", EnchantmentCategory.FISHING_ROD, 3, "");
    public static final Enchantment f_44955_ = reg("loyalty", EnchantmentCategory.TRIDENT, 3, "");
    public static final Enchantment f_44956_ = reg("impaling", EnchantmentCategory.TRIDENT, 5, "");
    public static final Enchantment f_44957_ = reg("riptide", EnchantmentCategory.TRIDENT, 3, "");
    public static final Enchantment f_44958_ = reg("channeling", EnchantmentCategory.TRIDENT, 1, "");
    public static final Enchantment f_44959_ = reg("multishot", EnchantmentCategory.CROSSBOW, 1, "");
    public static final Enchantment f_44960_ = reg("quick_charge", EnchantmentCategory.CROSSBOW, 3, "");
    public static final Enchantment f_44961_ = reg("piercing", EnchantmentCategory.CROSSBOW, 4, "");
    public static final Enchantment f_44962_ = reg("mending", EnchantmentCategory.BREAKABLE, 1, "T");
    public static final Enchantment f_44963_ = reg("vanishing_curse", EnchantmentCategory.VANISHABLE, 1, "TC");

    // Vanilla's exclusive kinds: damage, protection (not feather falling), walkers, silk touch against the loot
    // bonuses, infinity and mending, riptide against loyalty and channeling, multishot and piercing.
    static {
        // Vanilla also makes luck of the sea exclusive with silk touch, because it counts as a
        // loot bonus, but no such pair is made here.
        exclusive(f_44977_, f_44978_, f_44979_);
        exclusive(f_44965_, f_44966_, f_44968_, f_44969_);
        exclusive(f_44973_, f_44974_);
        exclusive(f_44985_, f_44987_);
        exclusive(f_44985_, f_44982_);
        exclusive(f_44952_, f_44962_);
        exclusive(f_44957_, f_44955_);
        exclusive(f_44957_, f_44958_);
        exclusive(f_44959_, f_44961_);
    }

    private static void exclusive(Enchantment... group) {
        for (Enchantment a : group) for (Enchantment b : group) if (a != b) a.excluded.add(b);
    }

    // flags: T treasure, C curse.
    private static Enchantment reg(String id, EnchantmentCategory category, int max, String flags) {
        Enchantment e = new Enchantment(category, max, flags.contains("T"), flags.contains("C"));
        return Registry.register(BuiltInRegistries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("minecraft", id), e);
    }
}
