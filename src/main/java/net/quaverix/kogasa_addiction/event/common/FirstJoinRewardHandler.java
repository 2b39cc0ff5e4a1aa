/*
 * Gives each player a one-time reward on login while the config switch is on. The reward is one
 * random item from a fixed equipment pool carrying one random ability, plus this mod's Patchouli
 * manual when Patchouli is loaded. onPlayerLogin runs the guards, builds the stacks and hands them
 * over through giveItemToPlayer. It then sets a boolean inside the persisted player tag so that
 * later logins return early. The flag is written only after the items are given, and the sound,
 * chat message and log line follow it.
 */
package net.quaverix.kogasa_addiction.event.common;

import java.util.List;
import java.util.function.Supplier;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.KogasaAddiction;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 初回ログイン時の抽選報酬処理
 * Config.ENABLE_FIRST_JOIN_REWARD が true の場合のみ有効。
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FirstJoinRewardHandler {
    
    /**
     * Boolean key that onPlayerLogin both checks and sets; a different key would read as false for
     * everyone, so every player who already claimed the reward would qualify again.
     */
    private static final String NBT_KEY = "KogasaFirstJoinReward";

    // 抽選プールの定義
    private static final List<Supplier<Item>> EQUIPMENT_POOL = List.of(
        ModItems.KOGASA_SWORD,
        ModItems.KOGASA_PICKAXE,
        ModItems.KOGASA_AXE,
        ModItems.KOGASA_SHOVEL,
        ModItems.KOGASA_HOE,
        ModItems.TENSHI_HELMET,
        ModItems.TENSHI_CHESTPLATE,
        ModItems.TENSHI_LEGGINGS,
        ModItems.TENSHI_BOOTS,
        ModItems.AYA_BOW,
        ModItems.AYA_CROSSBOW
    );
    
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!Config.ENABLE_FIRST_JOIN_REWARD.get()) {
            return;
        }
        // Only a ServerPlayer reaches the inventory and persistent data handling below; any other
        // entity returns here.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.level().isClientSide) {
            return;
        }

        // This sub-tag is kept with the player across sessions and copied over when the player
        // respawns, so the flag below survives relogging and death. A flag stored by an older
        // version straight in the persistent data still counts.
        CompoundTag data = player.getPersistentData().getCompound(Player.PERSISTED_NBT_TAG);
        
        // 既に受け取っていたら何もしない
        if (data.getBoolean(NBT_KEY) || player.getPersistentData().getBoolean(NBT_KEY)) {
            return;
        }
        
        // 1. ランダム装備選出
        var chosenSupplier = EQUIPMENT_POOL.get(player.getRandom().nextInt(EQUIPMENT_POOL.size()));
        // The index drawn from nextInt(size) lies in 0..size-1, so with the 11 entries in the pool
        // each item has a 1 in 11 chance; the Supplier is only resolved here, at login.
        var chosen = chosenSupplier.get();
        ItemStack stack = new ItemStack(chosen);
        
        // 2. ランダム技能付与
        KogasaAbility[] abilities = KogasaAbility.values();
        // Each KogasaAbility constant is equally likely, and the ability is written onto the stack
        // before it is handed over, so the item arrives already carrying it.
        KogasaAbility ability = abilities[player.getRandom().nextInt(abilities.length)];
        KogasaAbilityData.addAbility(stack, ability);
        
        // 3. 装備を付与
        giveItemToPlayer(player, stack);

        // 4. 説明書
        // Patchouliが導入されていれば付与
        if (ModList.get().isLoaded("patchouli")) {
            // Looked up by registry name, so this class has no compile-time tie to Patchouli; the
            // null check below skips the book when the lookup yields nothing.
            var guideBookItem = ForgeRegistries.ITEMS.getValue(
                ResourceLocation.fromNamespaceAndPath("patchouli", "guide_book")
            );
            if (guideBookItem != null) {
                ItemStack bookStack = new ItemStack(guideBookItem);
                CompoundTag bookNbt = new CompoundTag();
                // このModの古文書ID
                bookNbt.putString("patchouli:book", "kogasa_addiction:kogasa_manual");
                // The tag binds Patchouli's generic guide_book item to this mod's manual id;
                // setTag replaces any tag the new stack had.
                bookStack.setTag(bookNbt);
                giveItemToPlayer(player, bookStack);
            }
        }
        
        // 5. フラグを立てる
        data.putBoolean(NBT_KEY, true);
        // getCompound hands back a new empty tag when the sub-tag is absent, as it is for a
        // first-time player, so without this put the flag would be lost.
        player.getPersistentData().put(Player.PERSISTED_NBT_TAG, data);
        
        // 6. 演出・メッセージ
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
            SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.7f, 1.4f);
            
        // Passing false sends the text to chat rather than the action bar.
        player.displayClientMessage(
            Component.translatable("message.kogasa_addiction.first_join_reward")
                .withStyle(ChatFormatting.LIGHT_PURPLE),
            false
        );
        
        KogasaAddiction.LOGGER.info("First join reward given to {}: {} with {}", 
            player.getName().getString(), chosen, ability.getId());
    }
    
    /**
     * Tries the inventory first; when add returns false the stack is spawned as an item entity
     * half a block above the player's feet, with a pickup delay of 0 so it can be collected at
     * once.
     */
    private static void giveItemToPlayer(ServerPlayer player, ItemStack stack) {
        if (!player.getInventory().add(stack)) {
            ItemEntity drop = new ItemEntity(player.level(), 
                player.getX(), player.getY() + 0.5, player.getZ(), stack);
            drop.setPickUpDelay(0);
            player.level().addFreshEntity(drop);
        }
    }
}
