/*
 * Keeps each value as an entry inside the ROOT compound of the stack's tag. Getters go through
 * read, which falls back to a detached compound when the stack has no tag. Setters go through
 * write, which makes sure the compound is attached before returning it. Whether growth is unlocked
 * depends on the stored reinforcement count and two config values, and the multiplier comes from
 * KogasaEquipmentHelper.
 */
package net.quaverix.kogasa_addiction.util;

import java.util.ArrayList;
import java.util.List;

import net.quaverix.kogasa_addiction.Config;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.item.ItemStack;

/**
 * Reinforcement and growth data, kept under one compound of the stack's tag. Reads create no tag;
 * writers change the stack in place.
 */
public class KogasaEquipmentData {
    /**
     * These strings are the stored tag names; renaming any of them makes existing items lose that
     * value.
     */
    private static final String ROOT = "KogasaEquipment";
    private static final String REINFORCEMENTS = "Reinforcements";
    private static final String GROWTH = "Growth";
    private static final String USED_MATERIALS = "UsedMaterials";
    private static final String ABSORBED_VALUE = "AbsorbedValue";
    private static final String GROWTH_ENCHANTS_GRANTED = "GrowthEnchantsGranted";

    private static CompoundTag read(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // With no tag, a fresh compound that belongs to no stack is returned, so writing into the
        // result of read never reaches the stack.
        return tag == null ? new CompoundTag() : tag.m_128469_(ROOT);
    }

    private static CompoundTag write(ItemStack stack) {
        CompoundTag root = stack.m_41784_().m_128469_(ROOT);
        // Putting the compound back under ROOT keeps it attached to the stack's tag even when it
        // was not there before, so the caller's writes persist.
        stack.m_41784_().m_128365_(ROOT, root);
        return root;
    }

    public static int getReinforcements(ItemStack stack) {
        return read(stack).m_128451_(REINFORCEMENTS);
    }

    public static void setReinforcements(ItemStack stack, int value) {
        write(stack).m_128405_(REINFORCEMENTS, value);
    }

    public static double getGrowth(ItemStack stack) {
        return read(stack).m_128459_(GROWTH);
    }

    public static void setGrowth(ItemStack stack, double value) {
        write(stack).m_128347_(GROWTH, value);
    }

    public static boolean isGrowthUnlocked(ItemStack stack) {
        // Both conditions are read on each call, so a config change applies to existing stacks at
        // once. For example, with the unlock threshold at 3, a stack with 2 reinforcements stays
        // locked until it gains one more.
        return Config.ENABLE_GROWTH.get() && getReinforcements(stack) >= Config.GROWTH_UNLOCK_REINFORCEMENTS.get();
    }

    /** In the order used. */
    public static List<String> getUsedMaterials(ItemStack stack) {
        // 8 is the NBT type id for string tags, so list entries of another type are not read as
        // materials.
        ListTag list = read(stack).m_128437_(USED_MATERIALS, 8);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) result.add(list.m_128778_(i));
        return result;
    }

    public static boolean hasUsedMaterial(ItemStack stack, String materialId) {
        // addUsedMaterial does not check for duplicates, so a caller that wants each material
        // counted once must test this first.
        return getUsedMaterials(stack).contains(materialId);
    }

    public static void addUsedMaterial(ItemStack stack, String materialId) {
        CompoundTag root = write(stack);
        ListTag list = root.m_128437_(USED_MATERIALS, 8);
        list.add(StringTag.m_129297_(materialId));
        // The list is stored back because, when USED_MATERIALS was absent, the fetched list is a
        // new one that is not yet part of the compound.
        root.m_128365_(USED_MATERIALS, list);
    }

    public static double getAbsorbedValue(ItemStack stack) {
        return read(stack).m_128459_(ABSORBED_VALUE);
    }

    public static void addAbsorbedValue(ItemStack stack, double value) {
        // The new total is the stored value plus the argument; for example, 1.5 stored plus 2.0
        // becomes 3.5.
        write(stack).m_128347_(ABSORBED_VALUE, getAbsorbedValue(stack) + value);
    }

    public static int getGrowthEnchantsGranted(ItemStack stack) {
        return read(stack).m_128451_(GROWTH_ENCHANTS_GRANTED);
    }

    public static void setGrowthEnchantsGranted(ItemStack stack, int value) {
        write(stack).m_128405_(GROWTH_ENCHANTS_GRANTED, value);
    }

    /**
     * Only forwards to KogasaEquipmentHelper; nothing stored under ROOT is read here.
     */
    public static double getMultiplier(ItemStack stack) {
        return KogasaEquipmentHelper.getTotalMultiplier(stack);
    }
}
