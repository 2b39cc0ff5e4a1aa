/*
 * Reads and writes per-item ability state in one compound stored under the "KogasaAbilities" key
 * of the stack's tag. That compound holds the equipped ability ids (capped by a growth-based slot
 * count), a news value, three duplicate-free string records, and one ammo entry that is either a
 * potion or a firework. Each change reads the compound through getTag, edits it and writes it back
 * with saveTag. Readers fall back to an empty list, null, REGULAR or the empty stack when data is
 * absent or does not match the expected values.
 */
package net.quaverix.kogasa_addiction.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class KogasaAbilityData {
    private static final String ROOT = "KogasaAbilities";
    private static final String ABILITIES = "Abilities";
    private static final String NEWS_VALUE = "NewsValue";
    private static final String AYA_KILLED_MOBS = "AyaKilledMobs";
    private static final String AYA_MINED_BLOCKS = "AyaMinedBlocks";
    private static final String AYA_DAMAGES_TAKEN = "AyaDamagesTaken";
    private static final String AMMO = "Ammo";
    private static final String AMMO_TYPE = "Type";
    private static final String AMMO_POTION = "Potion";
    private static final String AMMO_POTION_KIND = "PotionKind";
    private static final String AMMO_FIREWORK_NBT = "FireworkNbt";

    /**
     * getTag and saveTag both use ROOT, so every reader and writer in this class works on the same
     * compound.
     */
    private static CompoundTag getTag(ItemStack stack) {
        return stack.m_41784_().m_128469_(ROOT);
    }

    private static void saveTag(ItemStack stack, CompoundTag tag) {
        stack.m_41784_().m_128365_(ROOT, tag);
    }

    // ========== 技能槽位管理 ==========

    public static List<KogasaAbility> getAbilities(ItemStack stack) {
        CompoundTag root = getTag(stack);
        // 8 = string tag type
        ListTag list = root.m_128437_(ABILITIES, 8);
        List<KogasaAbility> result = new ArrayList<>();
        // Ids that byId does not recognise are skipped, so the result can be shorter than the
        // stored list. Order follows storage order.
        for (int i = 0; i < list.size(); i++) {
            KogasaAbility ability = KogasaAbility.byId(list.m_128778_(i));
            if (ability != null) result.add(ability);
        }
        return result;
    }

    public static boolean hasAbility(ItemStack stack, KogasaAbility ability) {
        return getAbilities(stack).contains(ability);
    }

    public static boolean hasAnyAbility(ItemStack stack) {
        return !getAbilities(stack).isEmpty();
    }

    public static boolean addAbility(ItemStack stack, KogasaAbility ability) {
        List<KogasaAbility> current = getAbilities(stack);
        // Duplicates are rejected before capacity is checked. With growth below the threshold,
        // maxSlots is 1, so adding a second distinct ability returns false and leaves the tag
        // untouched.
        if (current.contains(ability)) return false;
        int maxSlots = getMaxAbilitySlots(stack);
        if (current.size() >= maxSlots) return false;

        CompoundTag root = getTag(stack);
        // The stored list is re-read here instead of being rebuilt from current, so stored ids
        // that byId does not recognise are kept when a new id is appended.
        ListTag list = root.m_128437_(ABILITIES, 8);
        list.add(StringTag.m_129297_(ability.getId()));
        root.m_128365_(ABILITIES, list);
        saveTag(stack, root);
        return true;
    }

    public static boolean removeAbility(ItemStack stack, KogasaAbility ability) {
        List<KogasaAbility> current = getAbilities(stack);
        if (!current.contains(ability)) return false;

        CompoundTag root = getTag(stack);
        // The list is rebuilt from the filtered current list. This drops the removed ability and
        // also any stored ids that byId does not recognise.
        ListTag list = new ListTag();
        for (KogasaAbility other : current) {
            if (other != ability) {
                list.add(StringTag.m_129297_(other.getId()));
            }
        }
        root.m_128365_(ABILITIES, list);
        saveTag(stack, root);
        return true;
    }

    public static void clearAbilities(ItemStack stack) {
        CompoundTag root = getTag(stack);
        // An empty list is written instead of the key being removed; getAbilities returns zero
        // entries either way.
        root.m_128365_(ABILITIES, new ListTag());
        saveTag(stack, root);
    }

    public static int getMaxAbilitySlots(ItemStack stack) {
        double growth = KogasaEquipmentData.getGrowth(stack);
        double threshold = Config.GROWTH_FOR_SECOND_ABILITY_SLOT.get();
        // With a threshold of 100, growth 99.5 gives 1 slot and growth 100 gives 2. Growth falling
        // later does not remove stored abilities. It only blocks further adds, so getUsedSlots can
        // then exceed this value.
        return growth >= threshold ? 2 : 1;
    }

    // ========== 射命丸专用数据 ==========

    public static double getNewsValue(ItemStack stack) {
        return getTag(stack).m_128459_(NEWS_VALUE);
    }

    public static void addNewsValue(ItemStack stack, double amount) {
        CompoundTag root = getTag(stack);
        double current = root.m_128459_(NEWS_VALUE);
        double max = Config.MAX_NEWS_VALUE.get();
        // Only the upper bound is clamped. For example, current 95 plus amount 10 with max 100
        // stores 100. A negative amount is added with no lower bound.
        root.m_128347_(NEWS_VALUE, Math.min(current + amount, max));
        saveTag(stack, root);
    }

    /**
     * Each key acts as a set of strings. A linear scan rejects an exact duplicate and returns
     * false without saving. Otherwise the value is appended, saved, and true is returned. Any key
     * can be passed, not only the three record constants.
     */
    public static boolean tryAddRecord(ItemStack stack, String key, String value) {
        CompoundTag root = getTag(stack);
        ListTag list = root.m_128437_(key, 8);
        for (int i = 0; i < list.size(); i++) {
            if (list.m_128778_(i).equals(value)) return false;
        }
        list.add(StringTag.m_129297_(value));
        root.m_128365_(key, list);
        saveTag(stack, root);
        return true;
    }

    /**
     * Because tryAddRecord never appends a duplicate, this count is the number of distinct values
     * recorded under the key.
     */
    public static int getRecordCount(ItemStack stack, String key) {
        return getTag(stack).m_128437_(key, 8).size();
    }

    public static boolean tryAddKilledMob(ItemStack stack, String mobId) {
        return tryAddRecord(stack, AYA_KILLED_MOBS, mobId);
    }

    public static boolean tryAddMinedBlock(ItemStack stack, String blockId) {
        return tryAddRecord(stack, AYA_MINED_BLOCKS, blockId);
    }

    public static boolean tryAddDamageTaken(ItemStack stack, String damageTypeId) {
        return tryAddRecord(stack, AYA_DAMAGES_TAKEN, damageTypeId);
    }

    public static int getKilledMobCount(ItemStack stack) {
        return getRecordCount(stack, AYA_KILLED_MOBS);
    }

    public static int getMinedBlockCount(ItemStack stack) {
        return getRecordCount(stack, AYA_MINED_BLOCKS);
    }

    public static int getDamageTakenCount(ItemStack stack) {
        return getRecordCount(stack, AYA_DAMAGES_TAKEN);
    }

    /**
     * Unlike addNewsValue, this writes the value as given, without the MAX_NEWS_VALUE cap.
     */
    public static void setNewsValue(ItemStack stack, double value) {
        CompoundTag root = getTag(stack);
        root.m_128347_(NEWS_VALUE, value);
        saveTag(stack, root);
    }

    // ========== 弹药数据 ==========

    public enum AmmoType { POTION, FIREWORK }

    public enum PotionKind { REGULAR, SPLASH, LINGERING }

    public static boolean hasAmmo(ItemStack stack) {
        // 10 = compound tag type
        return getTag(stack).m_128425_(AMMO, 10);
    }

    public static void setPotionAmmo(ItemStack stack, ResourceLocation potionId, PotionKind kind) {
        CompoundTag root = getTag(stack);
        // A fresh compound replaces any earlier ammo, so setting potion ammo discards stored
        // firework data and vice versa. The kind is stored in lowercase, e.g. SPLASH becomes
        // "splash", which matches the cases read by getAmmoPotionKind.
        CompoundTag ammo = new CompoundTag();
        ammo.m_128359_(AMMO_TYPE, "potion");
        ammo.m_128359_(AMMO_POTION, potionId.toString());
        ammo.m_128359_(AMMO_POTION_KIND, kind.name().toLowerCase(Locale.ROOT));
        root.m_128365_(AMMO, ammo);
        saveTag(stack, root);
    }

    public static void setFireworkAmmo(ItemStack stack, CompoundTag fireworkNbt) {
        CompoundTag root = getTag(stack);
        CompoundTag ammo = new CompoundTag();
        ammo.m_128359_(AMMO_TYPE, "firework");
        ammo.m_128365_(AMMO_FIREWORK_NBT, fireworkNbt.m_6426_());
        root.m_128365_(AMMO, ammo);
        saveTag(stack, root);
    }

    public static void clearAmmo(ItemStack stack) {
        CompoundTag root = getTag(stack);
        // After removal, hasAmmo returns false and getAmmoType returns null.
        root.m_128473_(AMMO);
        saveTag(stack, root);
    }

    @Nullable
    public static AmmoType getAmmoType(ItemStack stack) {
        CompoundTag root = getTag(stack);
        if (!root.m_128425_(AMMO, 10)) return null;
        CompoundTag ammo = root.m_128469_(AMMO);
        String typeStr = ammo.m_128461_(AMMO_TYPE);
        // Only the exact lowercase strings written by the setters map to a type. Any other stored
        // value gives null even while hasAmmo reports true.
        return switch (typeStr) {
            case "potion" -> AmmoType.POTION;
            case "firework" -> AmmoType.FIREWORK;
            default -> null;
        };
    }

    @Nullable
    public static ResourceLocation getAmmoPotionId(ItemStack stack) {
        CompoundTag root = getTag(stack);
        if (!root.m_128425_(AMMO, 10)) return null;
        String potionStr = root.m_128469_(AMMO).m_128461_(AMMO_POTION);
        // A blank potion string gives null instead of being parsed into a location.
        return potionStr.isEmpty() ? null : ResourceLocation.m_135820_(potionStr);
    }

    public static PotionKind getAmmoPotionKind(ItemStack stack) {
        CompoundTag root = getTag(stack);
        // Missing ammo and unrecognised kind strings both fall back to REGULAR, so the result is
        // never null. Use getAmmoType to tell real potion ammo apart from this default.
        if (!root.m_128425_(AMMO, 10)) return PotionKind.REGULAR;
        String kindStr = root.m_128469_(AMMO).m_128461_(AMMO_POTION_KIND);
        return switch (kindStr) {
            case "splash" -> PotionKind.SPLASH;
            case "lingering" -> PotionKind.LINGERING;
            default -> PotionKind.REGULAR;
        };
    }

    public static ItemStack getFireworkStack(ItemStack stack) {
        CompoundTag root = getTag(stack);
        if (!root.m_128425_(AMMO, 10)) return ItemStack.f_41583_;
        CompoundTag nbt = root.m_128469_(AMMO).m_128469_(AMMO_FIREWORK_NBT);
        // Blank firework data returns the empty stack, the same as having no ammo. Otherwise a new
        // Items.f_42688_ stack carrying the stored compound is built on every call.
        if (nbt.m_128456_()) return ItemStack.f_41583_;
        ItemStack firework = new ItemStack(Items.f_42688_);
        firework.m_41751_(nbt.m_6426_());
        return firework;
    }

    public static int getUsedSlots(ItemStack stack) {
        // Only recognised abilities are counted, because getAbilities filters out unknown ids.
        return getAbilities(stack).size();
    }
}
