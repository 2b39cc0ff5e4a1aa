/*
 * Holds one shared ArmorMaterial, created as an anonymous class, with per-type numbers from two
 * switches, fixed values for the rest, and KOGASA_INGOT as its ingredient.
 */
package net.quaverix.kogasa_addiction.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class KogasaArmorMaterial {
    public static final ArmorMaterial INSTANCE = new ArmorMaterial() {
        public int m_266425_(ArmorItem.Type slot) {
            // The four cases cover every ArmorItem.Type, so neither switch expression needs a
            // default; this one gives 55 to 80 per type and the one below gives 1 to 3.
            return switch (slot) {
                case HELMET -> 55;
                case CHESTPLATE -> 80;
                case LEGGINGS -> 75;
                case BOOTS -> 65;
            };
        }

        public int m_7366_(ArmorItem.Type slot) {
            return switch (slot) {
                case BOOTS, HELMET -> 1;
                case LEGGINGS -> 2;
                case CHESTPLATE -> 3;
            };
        }

        public int m_6646_() {
            return 30;
        }

        public @NotNull SoundEvent m_7344_() {
            return SoundEvents.f_11673_;
        }

        public @NotNull Ingredient m_6230_() {
            // This is resolved on each call and must not run before item registration has filled
            // KOGASA_INGOT, whose get() throws until then.
            return Ingredient.m_43929_(ModItems.KOGASA_INGOT.get());
        }

        public @NotNull String m_6082_() {
            // The name is namespaced with the same kogasa_addiction id that ModItems registers
            // under.
            return "kogasa_addiction:kogasa";
        }

        public float m_6651_() {
            return 2.0f;
        }

        public float m_6649_() {
            return 0.05f;
        }
    };
}
