// Stand-in for Minecraft 1.20.1 (host game) with Forge 47 hooks: an enchantment (category, max level, treasure, curse).
package net.minecraft.world.item.enchantment;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;

/**
 * Enchantments here keep only category, maximum level and the curse flag, and the constructor
 * drops its treasure argument, while vanilla enchantments report treasure through isTreasureOnly.
 */
public class Enchantment {
    public final EnchantmentCategory category;
    private final int maxLevel;
    private final boolean curse;
    final Set<Enchantment> excluded = new HashSet<>();

    public Enchantment(EnchantmentCategory category, int maxLevel, boolean treasure, boolean curse) {
        this.category = category;
        this.maxLevel = maxLevel;
        this.curse = curse;
    }

    public int m_6586_() { return maxLevel; }
    // Vanilla isCompatibleWith: not the same enchantment and in no exclusive group with it (Enchantments).
    public boolean m_44695_(Enchantment other) { return this != other && !excluded.contains(other); }
    public boolean m_6589_() { return curse; }

    // Vanilla special cases: sharpness-like on axes, unbreaking on any damageable stack, thorns on any armour.
    public boolean m_6081_(ItemStack stack) {
        if (category.canEnchant(stack.getItem())) return true;
        if (this == Enchantments.f_44977_ || this == Enchantments.f_44978_ || this == Enchantments.f_44979_) return stack.getItem() instanceof AxeItem;
        if (this == Enchantments.f_44986_) return stack.isDamageableItem();
        return this == Enchantments.f_44972_ && stack.getItem() instanceof ArmorItem;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENCHANTMENT.getKey(this);
        return id == null ? "enchantment.unregistered" : "enchantment." + id.getNamespace() + "." + id.getPath();
    }

    public Component m_44700_(int level) {
        MutableComponent name = Component.translatable(getDescriptionId()).withStyle(curse ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || m_6586_() != 1) name.append(" ").append(Component.translatable("enchantment.level." + level));
        return name;
    }
    public Component getFullname(int level) { return m_44700_(level); }

    @Override public String toString() { return getDescriptionId(); }
}
