// Stand-in for Minecraft 1.20.1 (host game): hoes (block tag and Forge tool actions).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int damage, float speed, Properties properties) {
        super((float) damage, speed, tier, BlockTags.MINEABLE_WITH_HOE, properties);
    }

    @Override public boolean canPerformAction(ItemStack stack, ToolAction action) { return ToolActions.DEFAULT_HOE_ACTIONS.contains(action); }
}
