/*
 * When a player breaks an ice block without silk touch, rolls the level's random source on the
 * server for an extra Cirno ingot, popped at the block's position. isIceBlock decides what counts
 * as ice by registry path alone, and the explosion handler uses it too.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 冰块挖掘副作用的事件处理器。
 * 玩家不使用精准采集挖破冰块时，有一定概率额外掉落一个琪露诺锭。
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CirnoIngotDigHandler {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        BlockState state = event.getState();
        if (!isIceBlock(state)) return;

        Player player = event.getPlayer();
        if (player == null) return;

        // 精准采集时不额外掉落
        ItemStack tool = player.m_21205_();
        // Any level of the enchantment above 0 skips the drop. Only the main-hand stack is
        // checked.
        if (tool.getEnchantmentLevel(Enchantments.f_44985_) > 0) return;

        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        // The roll happens only on a server level. A random float at or above the configured
        // chance returns, so a chance of 0.1 lets about one ice break in ten drop an ingot.
        if (serverLevel.f_46441_.m_188501_() >= Config.CIRNO_INGOT_DROP_CHANCE.get()) return;

        Block.m_49840_(serverLevel, event.getPos(), new ItemStack(ModItems.CIRNO_INGOT.get()));
    }

    /**
     * 判断给定方块状态是否是冰块。<p>
     * 通过检查方块注册名的路径：
     * <ul>
     *   <li>冰：{@code ice}</li>
     *   <li>变体：{@code *_ice}（如 {@code blue_ice}、{@code packed_ice} 等）</li>
     * </ul>
     *
     * @param state 待判断的方块状态
     * @return {@code true} 如果是冰块，否则 {@code false}
     */
    public static boolean isIceBlock(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (id == null) return false;

        String path = id.m_135815_();
        // Only the path decides, so ice from any namespace counts. Example: ice, packed_ice,
        // blue_ice and frosted_ice all match, while a path like ice_block would not.
        return path.equals("ice") || path.endsWith("_ice");
    }
}
