/*
 * Lets a Fumo in either hand dig out suspicious sand and gravel at once, by a plain right-click or
 * by breaking the block. Both handlers find the Fumo, check the block with isSuspicious and the
 * player's build permission, then call process. process rolls the block entity's loot table into
 * the player's inventory, turns the block into plain sand or gravel and costs one durability.
 * Right-clicks with Shift, Ctrl or Alt are left to FumoBlockModificationHandler. On a break the
 * converted block is destroyed without drops and the suspicious block's own item is popped out
 * instead.
 */
package net.quaverix.kogasa_addiction.event.common;

import java.util.List;

import net.quaverix.kogasa_addiction.item.FumoItem;
import net.quaverix.kogasa_addiction.network.KeyStateTracker;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ふもで怪しい砂・怪しい砂利を掘り出すイベント
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FumoSuspiciousBlockHandler {

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().isClientSide) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        
        // メインハンドのみ処理（オフハンドの二重処理防止）
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        
        if (player.isShiftKeyDown()) return; // 斧アクションに任せる

        // 修正キーとの同時押しは他のアクションに任せる
        if (KeyStateTracker.isCtrlDown(player)) return;
        if (KeyStateTracker.isAltDown(player)) return;

        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        
        InteractionHand fumoHand;
        // When both hands hold a Fumo, the main hand is used.
        if (main.getItem() instanceof FumoItem) {
            fumoHand = InteractionHand.MAIN_HAND;
        } else if (off.getItem() instanceof FumoItem) {
            fumoHand = InteractionHand.OFF_HAND;
        } else {
            return;
        }

        ItemStack fumo = player.getItemInHand(fumoHand);
        BlockPos pos = event.getPos();
        BlockState state = player.level().getBlockState(pos);

        if (!isSuspicious(state)) return;

        // クリック面が無ければ弾く
        if (event.getFace() == null) return;
        // Permission is checked against the clicked face.
        if (!player.mayUseItemAt(pos, event.getFace(), fumo)) return;

        // The cast holds because client-side levels returned at the top; the swing and the cancel
        // happen only when process reports success.
        if (process((ServerLevel) player.level(), pos, player, fumo, fumoHand, state)) {
            player.swing(fumoHand, true);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // Breakイベントの型は LevelAccessor なので ServerLevel かチェックが必要
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Blocks broken by anything other than a server player follow normal rules.
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        BlockState state = event.getState();
        if (!isSuspicious(state)) return;

        // Unlike the click handler, held modifier keys are not checked here, so breaking with a
        // Fumo always takes this path.
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        
        ItemStack fumo;
        InteractionHand fumoHand;
        if (main.getItem() instanceof FumoItem) {
            fumo = main;
            fumoHand = InteractionHand.MAIN_HAND;
        } else if (off.getItem() instanceof FumoItem) {
            fumo = off;
            fumoHand = InteractionHand.OFF_HAND;
        } else {
            return; // ふもで以外はバニラの仕様に従う
        }

        BlockPos pos = event.getPos();
        // A break event carries no clicked face, so UP is passed to the permission check.
        if (!player.mayUseItemAt(pos, Direction.UP, fumo)) return;

        // process has already turned the block into plain sand or gravel; canceling stops the
        // normal break, and destroyBlock then removes that plain block without drops.
        if (process(level, pos, player, fumo, fumoHand, state)) {
            event.setCanceled(true);
            
            // ブロック破壊（ドロップなし）
            level.destroyBlock(pos, false);
            
            // 元の怪しいブロックのアイテムをドロップ
            ItemStack drop = new ItemStack(state.is(Blocks.SUSPICIOUS_SAND) ? Items.SUSPICIOUS_SAND : Items.SUSPICIOUS_GRAVEL);
            // state is the event's pre-process state, so suspicious sand yields a suspicious sand
            // item and anything else a suspicious gravel item.
            Block.popResource(level, pos, drop);
        }
    }

    private static boolean isSuspicious(BlockState state) {
        return state.is(Blocks.SUSPICIOUS_SAND) || state.is(Blocks.SUSPICIOUS_GRAVEL);
    }

    /**
     * Does the excavation for both handlers and returns true on every path, including when there
     * is no brushable block entity or no loot table; in those cases the block is still converted
     * and the Fumo still damaged.
     */
    private static boolean process(ServerLevel level, BlockPos pos, ServerPlayer player, ItemStack fumo, InteractionHand hand, BlockState originalState) {
        boolean isSand = originalState.is(Blocks.SUSPICIOUS_SAND);

        // ルートテーブルからアイテムを抽選 & 排出
        if (level.getBlockEntity(pos) instanceof BrushableBlockEntity brushable) {
            // BrushableBlockEntity からルートテーブルIDを取得
            ResourceLocation lootTableKey = brushable.lootTable;
            
            // With a null loot table id no loot is rolled.
            if (lootTableKey != null) {
                // The parameters describe a block break with the Fumo as tool and the player as
                // acting entity, so loot conditions on the tool or entity see them.
                LootTable lootTable = level.getServer().getLootData().getLootTable(lootTableKey);
                
                LootParams params = new LootParams.Builder(level)
                        .withParameter(LootContextParams.BLOCK_STATE, originalState)
                        .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                        .withParameter(LootContextParams.TOOL, fumo)
                        .withParameter(LootContextParams.THIS_ENTITY, player)
                        .create(LootContextParamSets.BLOCK);

                // 抽選実行
                List<ItemStack> drops = lootTable.getRandomItems(params);
                
                // 直接配布
                for (ItemStack drop : drops) {
                    // Each drop goes to the inventory first and is dropped at the player if it
                    // does not fit.
                    if (!player.getInventory().add(drop)) {
                        player.drop(drop, false);
                    }
                }
            }
        }

        // ブロック書き換え & コスト消費
        BlockState newState = isSand ? Blocks.SAND.defaultBlockState() : Blocks.GRAVEL.defaultBlockState();
        // Swapping in the plain block also replaces the brushable block entity, since plain sand
        // and gravel carry none.
        level.setBlockAndUpdate(pos, newState);
        
        EquipmentSlot slot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
        // One point of durability per excavation; the callback reports the slot if the Fumo
        // breaks.
        fumo.hurtAndBreak(1, player, (p) -> p.broadcastBreakEvent(slot));
        
        return true;
    }
}
