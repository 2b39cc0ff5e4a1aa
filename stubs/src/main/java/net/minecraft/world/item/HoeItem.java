// Stand-in for Minecraft 1.20.1 (host game): hoes (block tag, Forge tool actions, tilling on use).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int damage, float speed, Properties properties) {
        super((float) damage, speed, tier, BlockTags.MINEABLE_WITH_HOE, properties);
    }

    @Override public boolean canPerformAction(ItemStack stack, ToolAction action) { return ToolActions.DEFAULT_HOE_ACTIONS.contains(action); }

    // Vanilla (Forge): the till result of getToolModifiedState is set, then 1 durability.
    @Override
    public InteractionResult useOn(UseOnContext context) {
        return changeBlock(context, context.getLevel().getBlockState(context.getClickedPos()).getToolModifiedState(context, ToolActions.HOE_TILL, false));
    }
}
