// Stand-in for Minecraft 1.20.1 (host game): enchanted books (enchantments in tag "StoredEnchantments").
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/**
 * Vanilla books also always glint and have helpers that store enchantments; neither exists here.
 */
public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) { super(properties); }

    public static ListTag getEnchantments(ItemStack stack) {
        return stack.getTag() != null ? stack.getTag().getList("StoredEnchantments", 10) : new ListTag();
    }

    @Override public boolean isEnchantable(ItemStack stack) { return false; }

    @Override public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        EnchantmentHelper.deserializeEnchantments(getEnchantments(stack)).forEach((e, l) -> tooltip.add(e.getFullname(l)));
    }
}
