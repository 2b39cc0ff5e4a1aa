// Stand-in for Minecraft 1.20.1 (host game): pickaxes (block tag and Forge tool actions).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int damage, float speed, Properties properties) {
        super((float) damage, speed, tier, BlockTags.MINEABLE_WITH_PICKAXE, properties);
    }

    @Override public boolean canPerformAction(ItemStack stack, ToolAction action) { return ToolActions.DEFAULT_PICKAXE_ACTIONS.contains(action); }
}
