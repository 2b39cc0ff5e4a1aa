// Stand-in for Minecraft 1.20.1 (host game): the item of a block, placing it on use.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    // Vanilla place(): into the clicked block when it can be replaced, else beside the clicked face; one used up.
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!replaceable(level.getBlockState(pos))) pos = pos.relative(context.getClickedFace());
        if (!replaceable(level.getBlockState(pos))) return InteractionResult.FAIL;
        // Unlike vanilla, the default state is set, with no placement state or sound.
        level.setBlock(pos, block.defaultBlockState(), 11);
        Player player = context.m_43723_();
        if (player == null || !player.getAbilities().instabuild) context.getItemInHand().shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    // Air, fluids and the plants without collision (grass) give way to a placed block.
    private static boolean replaceable(BlockState state) {
        return !state.getBlock().hasCollision();
    }

    @Override public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return id == null ? super.getDescriptionId() : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
