/*
 * Gives a rare Fumo to a player using a low-powered enchanting table with a book.
 * onEnchantmentLevelSet stores, per table, the level offered in each of the three rows for a book.
 * It marks the table a candidate once all three rows are known and each is 0 or 1. After a
 * cooldown, onServerTick walks the candidates, drops unloaded or replaced tables, and looks for a
 * nearby player with a book in an open enchanting menu; the first one found restarts the cooldown
 * and gets one roll. Both maps and the cooldown are static, shared by every dimension and player.
 */
package net.quaverix.kogasa_addiction.event.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.enchanting.EnchantmentLevelSetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FumoHandler {

    /**
     * Tables are keyed by dimension as well as position, so equal coordinates in two dimensions
     * stay separate; record equality makes the key usable in the maps.
     */
    private record TableKey(ResourceKey<Level> dimension, BlockPos pos) {}

    /**
     * 6000 ticks, which is five minutes at the server's 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 20 * 60 * 5;
    /**
     * One counter for the whole server: a roll anywhere pauses checks at every table until it
     * reaches 0.
     */
    private static int cooldown = 0;
    
    /**
     * Events reporting power 10 or more are ignored, so such tables are never recorded.
     */
    private static final int POWER_LIMIT = 10;

    private static final int CHANCE_DENOMINATOR = 9961;
    
    // テーブルのキーとエンチャントレベルのリストを保持する
    private static final Map<TableKey, int[]> ENCHANT_LEVELS = new HashMap<>();
    
    // 条件を満たしたテーブル
    private static final Map<TableKey, Integer> CANDIDATE_TABLES = new HashMap<>();

    @SubscribeEvent
    public static void onEnchantmentLevelSet(EnchantmentLevelSetEvent event) {
        if (event.getLevel().isClientSide) return;

        if (event.getPower() >= POWER_LIMIT) return;
        
        if (!event.getItem().is(Items.BOOK)) return;

        // The immutable copy keeps a mutable BlockPos from changing after it is stored as part of
        // a map key.
        BlockPos pos = event.getPos().immutable();
        TableKey key = new TableKey(
            event.getLevel().dimension(), 
            pos
        );
        
        // -1 marks a row not reported yet, so a table only qualifies once every row has been seen.
        int[] levels = ENCHANT_LEVELS.computeIfAbsent(key, k -> new int[] {-1, -1, -1});
        
        // The event's rows are 0-based; anything outside 0..2 is ignored.
        int row = event.getEnchantRow();
        if (row >= 0 && row < 3) {
            // For example, rows reporting 1, 0 and 1 make the table a candidate; a later 2 in any
            // row removes it again.
            levels[row] = event.getEnchantLevel();
            
            // 3つ揃っていて全て1以下か
            if (levels[0] >= 0 && levels[1] >= 0 && levels[2] >= 0 &&
                    levels[0] <= 1 && levels[1] <= 1 && levels[2] <= 1) {
                // The stored power is compared again with POWER_LIMIT in onServerTick.
                CANDIDATE_TABLES.put(key, event.getPower());
            } else {
                CANDIDATE_TABLES.remove(key);
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick, in the end phase.
        if (event.phase != TickEvent.Phase.END) return;
        
        // While the cooldown runs no candidate is checked, so the cleanup below also waits.
        if (cooldown > 0) {
            cooldown--;
            return;
        }

        MinecraftServer server = event.getServer();
        
        // An explicit iterator lets stale entries be removed while the map is being walked.
        Iterator<Map.Entry<TableKey, Integer>> iterator = CANDIDATE_TABLES.entrySet().iterator();
        
        while (iterator.hasNext()) {
            Map.Entry<TableKey, Integer> entry = iterator.next();
            TableKey key = entry.getKey();
            
            ServerLevel level = server.getLevel(key.dimension());
            // 次元が無いか位置が読み込まれていない場合Mapからそのテーブルを取り除く
            if (level == null || !level.isLoaded(key.pos())) {
                iterator.remove();
                continue;
            }

            // 読み込まれている場合のみ先へ進むので、ここで安全にgetBlockStateできる
            BlockState state = level.getBlockState(key.pos());

            // テーブルが存在しなければ、Mapからそのテーブルを取り除く
            if (!state.is(Blocks.ENCHANTING_TABLE)) {
                iterator.remove();
                continue;
            }
            
            for (ServerPlayer player : level.players()) {
                // Any open enchanting menu passes this test; the distance check below ties it to
                // this table, 64 being 8 blocks squared, measured to the block's centre.
                if (player.containerMenu instanceof EnchantmentMenu menu) {
                    
                    // プレイヤーがこのテーブルの近くにいるか確認
                    if (player.distanceToSqr(key.pos().getX() + 0.5, key.pos().getY() + 0.5, key.pos().getZ() + 0.5) > 64) {
                        continue;
                    }

                    // Slot 0 of the enchanting menu holds the item being enchanted.
                    ItemStack input = menu.getSlot(0).getItem();
                    
                    if (input.is(Items.BOOK) && entry.getValue() < POWER_LIMIT) {
                        // The cooldown restarts whether or not the roll below succeeds.
                        cooldown = COOLDOWN_TICKS;
                        
                        // nextInt yields 0..9960, so exactly one value out of 9961 wins.
                        if (level.random.nextInt(CHANCE_DENOMINATOR) == 0) {
                            ItemStack fumo = new ItemStack(ModItems.FUMO.get());
                            
                            // When the inventory has no room the Fumo is dropped at the player.
                            if (!player.getInventory().add(fumo)) {
                                player.drop(fumo, false);
                            }
                        }
                        // Returning here ends the tick after the first matching player, so at most
                        // one roll happens per tick.
                        return;
                    }
                }
            }
        }
    }
}
