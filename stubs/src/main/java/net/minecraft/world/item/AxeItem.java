// Stand-in for Minecraft 1.20.1 (host game): axes (block tag, Forge tool actions, stripping/scraping/waxing off on use).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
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
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos), result = null;
        for (ToolAction action : new ToolAction[]{ToolActions.AXE_STRIP, ToolActions.AXE_SCRAPE, ToolActions.AXE_WAX_OFF})
            if (result == null) result = state.getToolModifiedState(context, action, false);
        if (result == null) return InteractionResult.PASS;
        level.setBlock(pos, result, 11);
        Player player = context.m_43723_();
        if (player != null) context.getItemInHand().hurtAndBreak(1, player, p -> p.broadcastBreakEvent(EquipmentSlot.MAINHAND));
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
