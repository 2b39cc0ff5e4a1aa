/*
 * Drops a CIRNO_INGOT by chance when a player breaks an ice block on the server without the
 * enchantment tested below. isIceBlock is public and is also used by the explosion handler for the
 * same ice test.
 */
package net.quaverix.kogasa_addiction.event.server;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class CirnoIngotDigHandler {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        BlockState state = event.getState();
        if (!isIceBlock(state)) return;

        Player player = event.getPlayer();
        if (player == null) return;

        // 检查是否使用精准采集
        ItemStack tool = player.m_21205_();
        // Any level of that enchantment on the held tool cancels the bonus drop.
        if (EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0) return;

        LevelAccessor level = event.getLevel();
        // Only a ServerLevel supplies the random source and the drop call used below.
        if (!(level instanceof ServerLevel)) return;
        ServerLevel serverLevel = (ServerLevel) level;

        // 概率掉落锭
        if (serverLevel.f_46441_.m_188501_() < Config.CIRNO_INGOT_DROP_CHANCE.get()) {
            // The ingot is spawned at the broken block's position, and the break event itself is
            // not changed.
            Block.m_49840_(
                    serverLevel,
                    event.getPos(),
                    new ItemStack(ModItems.CIRNO_INGOT.get())
            );
        }
    }

    public static boolean isIceBlock(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (id == null) return false;

        String path = id.m_135815_(); // 只取路径部分，如 "blue_ice"
        // Matches on the path only and ignores the namespace: ice, packed_ice and blue_ice pass,
        // while icicle or ice_block do not.
        return path.equals("ice") || path.endsWith("_ice");
    }
}
