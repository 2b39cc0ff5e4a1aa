/*
 * Holds one anonymous ArmorMaterial, shared through INSTANCE. Two switches over ArmorItem.Type
 * give fixed numbers for each piece, and the other properties are constants. The repair ingredient
 * is built from ModItems.TENSHI_INGOT each time it is asked for.
 */
package net.quaverix.kogasa_addiction.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

/**
 * 天子套装护甲材料定义。
 */
public class TenshiArmorMaterial {
    public static final ArmorMaterial INSTANCE = new ArmorMaterial() {

        @Override
        public int m_266425_(@NotNull ArmorItem.Type type) {
            // The switch expression lists all four types with no default, so a type added to the
            // enum would fail to compile here instead of falling through silently.
            return switch (type) {
                case HELMET -> 55;
                case CHESTPLATE -> 80;
                case LEGGINGS -> 75;
                case BOOTS -> 65;
            };
        }

        @Override
        public int m_7366_(@NotNull ArmorItem.Type type) {
            return switch (type) {
                case HELMET -> 1;
                case CHESTPLATE -> 3;
                case LEGGINGS -> 2;
                case BOOTS -> 1;
            };
        }

        @Override
        public int m_6646_() { return 30; }

        @Override
        public @NotNull SoundEvent m_7344_() { return SoundEvents.f_11673_; }

        @Override
        public @NotNull Ingredient m_6230_() {
            // The ingot is read through ModItems on each call, not once at class load, so the
            // lookup happens only when the ingredient is needed.
            return Ingredient.m_43929_(ModItems.TENSHI_INGOT.get());
        }

        @Override
        public @NotNull String m_6082_() { return "kogasa_addiction:tenshi"; }

        @Override
        public float m_6651_() { return 2.0F; }

        @Override
        public float m_6649_() { return 0.05F; }
    };
}
