// Stand-in for Minecraft 1.20.1 (host game): the vanilla armour materials (durability multiplier, defence per piece, toughness, knockback resistance).
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.crafting.Ingredient;

public enum ArmorMaterials implements ArmorMaterial {
    LEATHER("leather", 5, 1, 2, 3, 1, 15, 0.0F, 0.0F, () -> Items.item("leather")),
    CHAIN("chainmail", 15, 1, 4, 5, 2, 12, 0.0F, 0.0F, () -> Items.f_42416_),
    IRON("iron", 15, 2, 5, 6, 2, 9, 0.0F, 0.0F, () -> Items.f_42416_),
    GOLD("gold", 7, 1, 3, 5, 2, 25, 0.0F, 0.0F, () -> Items.item("gold_ingot")),
    DIAMOND("diamond", 33, 3, 6, 8, 3, 10, 2.0F, 0.0F, () -> Items.item("diamond")),
    TURTLE("turtle", 25, 2, 5, 6, 2, 9, 0.0F, 0.0F, () -> Items.item("scute")),
    NETHERITE("netherite", 37, 3, 6, 8, 3, 15, 3.0F, 0.1F, () -> Items.item("netherite_ingot"));

    private static final int[] HEALTH = {13, 15, 16, 11};
    private final String name;
    private final int durabilityMultiplier, enchantmentValue;
    private final int[] defense;
    private final float toughness, knockbackResistance;
    private final Supplier<Item> repair;

    ArmorMaterials(String name, int durabilityMultiplier, int boots, int legs, int chest, int helmet, int enchantmentValue,
                   float toughness, float knockbackResistance, Supplier<Item> repair) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = new int[]{boots, legs, chest, helmet};
        this.enchantmentValue = enchantmentValue;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repair = repair;
    }

    private static int index(ArmorItem.Type type) { return 3 - type.ordinal(); }

    @Override public int m_266425_(ArmorItem.Type type) { return HEALTH[index(type)] * durabilityMultiplier; }
    @Override public int m_7366_(ArmorItem.Type type) { return defense[index(type)]; }
    @Override public int m_6646_() { return enchantmentValue; }
    /**
     * Every material returns the same equip sound here, whereas vanilla gives each material its
     * own sound.
     */
    @Override public SoundEvent m_7344_() { return SoundEvents.f_11673_; }
    /**
     * A new Ingredient is built on each call, whereas vanilla builds it once, lazily, and keeps
     * it.
     */
    @Override public Ingredient m_6230_() { return Ingredient.of(repair.get()); }
    @Override public String m_6082_() { return name; }
    @Override public float m_6651_() { return toughness; }
    @Override public float m_6649_() { return knockbackResistance; }
}
