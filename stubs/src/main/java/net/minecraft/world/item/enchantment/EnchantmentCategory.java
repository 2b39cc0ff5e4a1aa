// Stand-in for Minecraft 1.20.1 (host game): which items an enchantment category fits.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

/**
 * Fishing rods are matched by the item's string form here, not vanilla's FishingRodItem check, and
 * WEARABLE and VANISHABLE cover fewer items than vanilla.
 */
public enum EnchantmentCategory {
    ARMOR(i -> i instanceof ArmorItem),
    ARMOR_FEET(i -> i instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.FEET),
    ARMOR_LEGS(i -> i instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.LEGS),
    ARMOR_CHEST(i -> i instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.CHEST),
    ARMOR_HEAD(i -> i instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.HEAD),
    WEAPON(i -> i instanceof SwordItem),
    DIGGER(i -> i instanceof DiggerItem),
    FISHING_ROD(i -> "fishing_rod".equals(i.toString())),
    TRIDENT(i -> i instanceof TridentItem),
    BREAKABLE(Item::canBeDepleted),
    BOW(i -> i instanceof BowItem),
    WEARABLE(i -> i instanceof ArmorItem),
    CROSSBOW(i -> i instanceof CrossbowItem),
    VANISHABLE(i -> i.canBeDepleted() || i instanceof TridentItem);

    private final Predicate<Item> test;

    EnchantmentCategory(Predicate<Item> test) { this.test = test; }

    public boolean canEnchant(Item item) { return test.test(item); }
}
