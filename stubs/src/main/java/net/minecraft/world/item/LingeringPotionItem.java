// Stand-in for Minecraft 1.20.1 (host game): lingering potions (shown at 1/4 duration).
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

public class LingeringPotionItem extends SplashPotionItem {
    public LingeringPotionItem(Properties properties) { super(properties); }

    @Override public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { PotionUtils.m_43555_(stack, tooltip, 0.25F); }
}
