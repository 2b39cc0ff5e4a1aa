/*
 * When ice melts on the server, may drop a Cirno ingot at the block. The chance is
 * ModConfigCache.cirnoIngotDropChance, compared with nextFloat() in [0,1): a chance of 0.05 drops
 * on about one melt in twenty, 0 never drops, and 1 or more always drops. The injection never
 * cancels, so the vanilla melt still runs afterwards.
 */
package net.quaverix.kogasa_addiction.mixin;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.ModConfigCache;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FrostedIceBlock;
import net.minecraft.world.level.block.IceBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The mixin sits on IceBlock itself, so only the instanceof test on the state's block limits the
 * drop to frosted ice.
 */
@Mixin(IceBlock.class)
public class IceBlockMixin {

    /**
     * 冰块融化时，根据类型判定掉落
     */
    @Inject(
            method = "melt",
            at = @At("HEAD")
    )
    private void kogasa$onMelt(BlockState state, Level level, BlockPos pos, CallbackInfo ci) {

        // 1. 只处理霜冰 (FrostedIceBlock)
        // 排除普通冰
        if (!(state.getBlock() instanceof FrostedIceBlock)) {
            // Plain ice leaves here with no drop, and only server levels pass the next check.
            return;
        }

        // 2. 权限检查：仅在服务端执行
        if (level instanceof ServerLevel serverLevel) {
            // 3. 概率判定 (利用服务端随机源)
            if (serverLevel.random.nextFloat() < ModConfigCache.cirnoIngotDropChance) {

                // 4. 生成方块掉落物实体
                // Block.popResource 会自动在方块中心生成带有物理效果的物品
                Block.popResource(
                        serverLevel,
                        pos,
                        new ItemStack(ModItems.CIRNO_INGOT.get())
                );
            }
        }
    }
}
