// Stand-in for Minecraft 1.20.1 (host game): enchantments stored in the stack tag "Enchantments" ({id, lvl}; books: "StoredEnchantments").
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    public static CompoundTag storeEnchantment(ResourceLocation id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", String.valueOf(id));
        tag.putShort("lvl", (short) level);
        return tag;
    }

    public static ResourceLocation getEnchantmentId(Enchantment enchantment) { return BuiltInRegistries.ENCHANTMENT.getKey(enchantment); }
    public static ResourceLocation getEnchantmentId(CompoundTag tag) { return ResourceLocation.tryParse(tag.getString("id")); }
    public static int getEnchantmentLevel(CompoundTag tag) { return Math.max(0, Math.min(255, tag.getInt("lvl"))); }

    public static int getTagEnchantmentLevel(Enchantment enchantment, ItemStack stack) {
        if (stack.isEmpty()) return 0;
        ResourceLocation id = getEnchantmentId(enchantment);
        ListTag list = stack.getEnchantmentTags();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            if (id != null && id.equals(getEnchantmentId(tag))) return getEnchantmentLevel(tag);
        }
        return 0;
    }

    public static int getItemEnchantmentLevel(Enchantment enchantment, ItemStack stack) { return stack.getEnchantmentLevel(enchantment); }
    public static int m_44843_(Enchantment enchantment, ItemStack stack) { return getItemEnchantmentLevel(enchantment, stack); }

    // Vanilla DamageEnchantment: Sharpness 1 + 0.5 per level above the first, Smite 2.5 per level against the undead.
    public static float getDamageBonus(ItemStack stack, MobType type) {
        int sharpness = getItemEnchantmentLevel(Enchantments.f_44977_, stack), smite = getItemEnchantmentLevel(Enchantments.f_44978_, stack);
        // Only sharpness and smite count here, while vanilla also adds bane of arthropods against
        // arthropods and impaling against water mobs.
        return (sharpness > 0 ? 1.0F + (sharpness - 1) * 0.5F : 0.0F) + (type == MobType.f_21641_ ? smite * 2.5F : 0.0F);
    }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        return deserializeEnchantments(stack.is(Items.f_42690_) ? EnchantedBookItem.getEnchantments(stack) : stack.getEnchantmentTags());
    }

    public static Map<Enchantment, Integer> deserializeEnchantments(ListTag list) {
        Map<Enchantment, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            Enchantment e = BuiltInRegistries.ENCHANTMENT.get(getEnchantmentId(tag));
            if (e != null) map.put(e, getEnchantmentLevel(tag));
        }
        return map;
    }

    // Replaces the stack's enchantments with the map.
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        // A book's StoredEnchantments are replaced here, while vanilla adds each entry to the
        // book's existing stored enchantments and never clears them.
        String key = stack.is(Items.f_42690_) ? "StoredEnchantments" : "Enchantments";
        ListTag list = new ListTag();
        enchantments.forEach((e, level) -> {
            if (e != null) list.add(storeEnchantment(getEnchantmentId(e), level));
        });
        if (list.isEmpty()) stack.removeTagKey(key);
        else stack.getOrCreateTag().put(key, list);
    }
}
