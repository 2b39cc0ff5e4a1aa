/*
 * Tool tier with fixed values and no state. Every override returns a constant, and m_6282_ builds
 * an Ingredient from Items.f_42100_.
 */
package net.quaverix.kogasa_addiction.item;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

/**
 * 毛绒 (Fumo) 工具等级 — 基础属性。
 */
public class FumoTier implements Tier {

    /**
     * A single shared instance is enough because the class holds no fields.
     */
    public static final FumoTier INSTANCE = new FumoTier();

    @Override
    public int m_6609_() {
        return 9961;
    }

    @Override
    public float m_6624_() {
        return 9.0F;
    }

    @Override
    public float m_6631_() {
        return 4.0F;
    }

    @Override
    public int m_6604_() {
        return 60;
    }

    @Override
    public int m_6601_() {
        return 60;
    }

    @Override
    public @NotNull Ingredient m_6282_() {
        return Ingredient.m_43929_(Items.f_42100_);
    }
}
