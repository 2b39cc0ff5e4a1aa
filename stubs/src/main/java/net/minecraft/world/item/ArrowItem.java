// Stand-in for Minecraft 1.20.1 (host game) with Forge 47 hooks: arrows (the arrow entity takes the stack's potion effects).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Properties properties) { super(properties); }

    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) {
        Arrow arrow = new Arrow(level, shooter);
        arrow.setEffectsFromItem(stack);
        return arrow;
    }

    // Forge: Infinity makes only the plain arrow free.
    public boolean isInfinite(ItemStack stack, ItemStack bow, Player player) {
        return EnchantmentHelper.getItemEnchantmentLevel(Enchantments.f_44952_, bow) > 0 && getClass() == ArrowItem.class;
    }
}
