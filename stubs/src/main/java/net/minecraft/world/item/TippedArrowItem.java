// Stand-in for Minecraft 1.20.1 (host game): tipped arrows (potion in the tag, shown at 1/8 duration).
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

public class TippedArrowItem extends ArrowItem {
    public TippedArrowItem(Properties properties) { super(properties); }

    @Override public ItemStack getDefaultInstance() { return PotionUtils.m_43549_(super.getDefaultInstance(), Potions.f_43584_); }
    @Override public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { PotionUtils.m_43555_(stack, tooltip, 0.125F); }
    @Override public String getDescriptionId(ItemStack stack) { return PotionUtils.m_43579_(stack).getName(getDescriptionId() + ".effect."); }
}
