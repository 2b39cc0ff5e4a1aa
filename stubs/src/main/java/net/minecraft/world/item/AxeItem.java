// Stand-in for Minecraft 1.20.1 (host game): axes (block tag, Forge tool actions, stripping/scraping/waxing off on use).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float damage, float speed, Properties properties) {
        super((float) damage, speed, tier, BlockTags.MINEABLE_WITH_AXE, properties);
    }

    @Override public boolean canPerformAction(ItemStack stack, ToolAction action) { return ToolActions.DEFAULT_AXE_ACTIONS.contains(action); }

    // Vanilla: strip, else scrape, else wax off (each through Forge's getToolModifiedState), then 1 durability.
    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos()), result = null;
        for (ToolAction action : new ToolAction[]{ToolActions.AXE_STRIP, ToolActions.AXE_SCRAPE, ToolActions.AXE_WAX_OFF})
            if (result == null) result = state.getToolModifiedState(context, action, false);
        // Unlike vanilla, no sound or level event plays when the block changes.
        return changeBlock(context, result);
    }
}
