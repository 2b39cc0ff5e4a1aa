// Stand-in for Minecraft 1.20.1 (host game): shovels (block tag, Forge tool actions, flattening into a path on use).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float damage, float speed, Properties properties) {
        super((float) damage, speed, tier, BlockTags.MINEABLE_WITH_SHOVEL, properties);
    }

    @Override public boolean canPerformAction(ItemStack stack, ToolAction action) { return ToolActions.DEFAULT_SHOVEL_ACTIONS.contains(action); }

    // Vanilla: not from below, and only with air above; then 1 durability (campfires are not kept here).
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (context.getClickedFace() == Direction.DOWN) return InteractionResult.PASS;
        BlockState flat = level.getBlockState(pos).getToolModifiedState(context, ToolActions.SHOVEL_FLATTEN, false);
        return changeBlock(context, level.getBlockState(pos.above()).isAir() ? flat : null);
    }
}
