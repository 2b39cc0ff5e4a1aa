/*
 * Provides one shared Tier instance that all five tools in ModItems use. Its m_6604_ returns 0,
 * the tierLevel each tool passes to the shared drop rule, and its ingredient is KOGASA_INGOT,
 * looked up when asked.
 */
package net.quaverix.kogasa_addiction.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public class KogasaTier implements Tier {
    public static final KogasaTier INSTANCE = new KogasaTier();

    public int m_6609_() {
        return 59;
    }

    @Override
    public float m_6624_() {
        return 2f;
    }

    @Override
    public float m_6631_() {
        return 0f;
    }

    @Override
    public int m_6604_() {
        return 0;
    }

    public int m_6601_() {
        return 30;
    }

    public @NotNull Ingredient m_6282_() {
        return Ingredient.m_43929_(ModItems.KOGASA_INGOT.get());
    }
}
