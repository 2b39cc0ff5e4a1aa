// Stand-in for Minecraft 1.20.1 (host game): drinkable potions (potion in the tag, its name and tooltip).
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;

/**
 * Unlike vanilla, a water bottle used on dirt makes no mud here.
 */
public class PotionItem extends Item {
    public PotionItem(Properties properties) { super(properties); }

    @Override public ItemStack getDefaultInstance() { return PotionUtils.m_43549_(super.getDefaultInstance(), Potions.f_43599_); }

    @Override public int m_8105_(ItemStack stack) { return 32; }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override public String getDescriptionId(ItemStack stack) { return PotionUtils.m_43579_(stack).getName(getDescriptionId() + ".effect."); }
    @Override public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { PotionUtils.m_43555_(stack, tooltip, 1.0F); }
}
