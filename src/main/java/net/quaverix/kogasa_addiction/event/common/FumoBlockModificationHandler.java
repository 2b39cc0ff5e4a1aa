/*
 * Lets a Fumo in either hand act as an axe, shovel or hoe on right-click, with the held modifier
 * key choosing the tool: sneak for the axe actions, Ctrl for flattening, Alt for tilling.
 * onRightClickBlock picks the action list and asks the clicked block state for its tool-modified
 * form under each action in order. On the first real change it sets the block, plays feedback
 * through playFeedback and resolveSound, damages the Fumo and cancels the event. Ctrl and Alt are
 * read from KeyStateTracker, whose per-player entries onPlayerLoggedOut clears.
 */
package net.quaverix.kogasa_addiction.event.common;

import java.util.List;

import net.quaverix.kogasa_addiction.item.FumoItem;
import net.quaverix.kogasa_addiction.network.KeyStateTracker;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ふもでブロックを削ったり耕したりするイベント
 * 
 * KeyStateTracker で各プレイヤーのモディファイアキーの状態を参照し、
 * 適切なモディファイアキーを押しながら右クリックでふもの効果を発動
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FumoBlockModificationHandler {

    // 斧の機能(Shift+Right Click)
    private static final List<ToolAction> AXE_ACTIONS = List.of(
            ToolActions.AXE_WAX_OFF,
            ToolActions.AXE_SCRAPE,
            ToolActions.AXE_STRIP
    );

    // シャベルの機能(Ctrl+Right Click)
    private static final List<ToolAction> SHOVEL_ACTIONS = List.of(
            ToolActions.SHOVEL_FLATTEN
    );

    // クワの機能(Alt+Right Click)
    private static final List<ToolAction> HOE_ACTIONS = List.of(
            ToolActions.HOE_TILL
    );

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Block changes and durability are handled on the server only.
        if (event.getLevel().isClientSide)
            return;

        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        // The event fires once per hand; handling just the main-hand call keeps one click from
        // acting twice, while the Fumo may still sit in the off hand.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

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
        if (fumo.isDamageableItem() && fumo.getDamageValue() >= fumo.getMaxDamage()) {
            return; // ふもですが壊れています
        }

        // モディファイアキー判定
        List<ToolAction> actions;
        // Sneak is tested first, so Shift held together with Ctrl or Alt still gives axe actions;
        // Ctrl likewise wins over Alt.
        if (player.isShiftKeyDown()) {
            actions = AXE_ACTIONS; // Shift+右クリック
        } else if (KeyStateTracker.isCtrlDown(player)) {
            actions = SHOVEL_ACTIONS; // Ctrl+右クリック
        } else if (KeyStateTracker.isAltDown(player)) {
            actions = HOE_ACTIONS; // Alt+右クリック
        } else {
            return; // 何も押していなければ何もしない(通常右クリック)
        }

        BlockPos pos = event.getPos();
        BlockState state = player.level().getBlockState(pos);
        if (state.isAir())
            return;

        // When the event gives no face, UP is used so that mayUseItemAt and the hit result below
        // still get a direction.
        Direction face = event.getFace() != null ? event.getFace() : Direction.UP;
        if (!player.mayUseItemAt(pos, face, fumo))
            return;

        // UseOnContextを使って、各アクションの適用を試みる
        BlockHitResult hit = new BlockHitResult(event.getHitVec().getLocation(), face, pos, false);
        // The context names the Fumo's hand, so the tool-modification lookup sees the Fumo as the
        // item being used.
        UseOnContext context = new UseOnContext(player, fumoHand, hit);

        // Order matters for the axe list: wax removal is tried before scraping and stripping, and
        // the loop stops at the first action that changes the block.
        for (ToolAction action : actions) {
            // Vanillaの変換ロジックを使用
            BlockState newState = state.getToolModifiedState(context, action, true);
            // Null means the action does not apply to this block; an identical state would mean
            // nothing changed, so neither counts as success.
            if (newState != null && newState != state) {
                // 変化があれば成功とする
                player.level().gameEvent(GameEvent.BLOCK_CHANGE, pos,
                        GameEvent.Context.of(player, newState));
                player.level().setBlock(pos, newState, 11);

                playFeedback(player, pos, action);

                // 耐久減少
                EquipmentSlot slot = fumoHand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
                // One point of durability per successful conversion; the callback runs if the
                // stack breaks and reports the slot that held it.
                fumo.hurtAndBreak(1, player, (p) -> p.broadcastBreakEvent(slot));

                // 腕振り (クライアントへ同期)
                player.swing(fumoHand, true);

                // Canceling keeps the normal right-click handling for this block from also running
                // once the Fumo has acted.
                event.setCanceled(true);
                break; // 1つのアクションが成功したら終了
            }
        }
    }

    // ToolAction に対応するサウンドを解決
    private static SoundEvent resolveSound(ToolAction action) {
        // Covers each action in the three lists above; any other action yields null and plays no
        // sound.
        if (action == ToolActions.AXE_STRIP) return SoundEvents.AXE_STRIP;
        if (action == ToolActions.AXE_SCRAPE) return SoundEvents.AXE_SCRAPE;
        if (action == ToolActions.AXE_WAX_OFF) return SoundEvents.AXE_WAX_OFF;
        if (action == ToolActions.SHOVEL_FLATTEN) return SoundEvents.SHOVEL_FLATTEN;
        if (action == ToolActions.HOE_TILL) return SoundEvents.HOE_TILL;
        return null;
    }

    private static void playFeedback(ServerPlayer player, BlockPos pos, ToolAction action) {
        Level level = player.level();

        SoundEvent sound = resolveSound(action);
        if(sound != null) {
            level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0f, 1.0f);
        }

        // Scraping and wax removal also send a level event at the block; the other actions get
        // only the sound.
        if (action == ToolActions.AXE_SCRAPE) {
            level.levelEvent(null, 3005, pos, 0);
        } else if (action == ToolActions.AXE_WAX_OFF) {
            level.levelEvent(null, 3004, pos, 0);
        }
    }

    /**
     * The modifier keys read above are held in KeyStateTracker; a player who leaves keeps no entry
     * there, so a key held at logout does not count after rejoining.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        KeyStateTracker.clear(event.getEntity().getUUID());
    }

}
