/*
 * Grants an ingot to a player after enough ghast kills made under set conditions. A death counts
 * only if the victim is a ghast, the credited attacker is an invisible server player, and the
 * direct killer is a large fireball. The running tally is kept under one integer key in the
 * player's persistent data. Reaching the configured requirement subtracts it, gives one ingot,
 * plays a sound and shows a message; a lower tally is saved and shown as progress.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Koishi钢碇获得处理器
 * 当处于隐身状态的玩家用大火球击杀恶魂时：
 * - 累计到配置的击杀次数后，获得一颗钢碇（扣除所需次数）
 * - 计数存储在玩家的持久化数据中
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KoishiIngotHandler {

    /**
     * A player with no stored entry reads as 0, so their first qualifying kill makes the tally 1.
     */
    private static final String NBT_KEY = "KoishiGhastKills";

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // 检查死亡的实体是否为恶魂
        if (!(event.getEntity() instanceof Ghast)) {
            return;
        }

        // 检查伤害来源是否为玩家
        DamageSource source = event.getSource();
        // The credited attacker is checked separately from the direct entity, so only a fireball
        // credited to the player counts.
        Entity attacker = source.m_7639_();

        if (!(attacker instanceof ServerPlayer player)) {
            return;
        }

        // 玩家必须处于隐身状态
        if (!player.m_20145_()) {
            return;
        }

        // 必须由大火球击杀
        Entity directEntity = source.m_7640_();
        if (!(directEntity instanceof LargeFireball)) {
            return;
        }

        // 获取当前玩家的击杀计数
        CompoundTag playerData = player.getPersistentData();
        int currentKills = playerData.m_128451_(NBT_KEY);
        currentKills++;

        int required = Config.KOISHI_GHAST_KILLS_REQUIRED.get();
        // Surplus carries over. With 5 required and 4 stored, the kill makes 5, leaves 0 and
        // grants one ingot. If the requirement is later cut to 3, the next kill makes 5, keeps 2
        // and still grants only one ingot.
        if (currentKills >= required) {
            // 扣除所需击杀数
            currentKills -= required;
            playerData.m_128405_(NBT_KEY, currentKills);

            // 给予玩家一颗钢碇，背包满时掉落在脚下
            ItemStack ingotStack = new ItemStack(ModItems.KOISHI_INGOT.get());
            // The stack holds one ingot, so it is either taken whole or spawned as an item at the
            // player's position.
            if (!player.m_150109_().m_36054_(ingotStack)) {
                ItemEntity itemEntity = new ItemEntity(
                    player.m_9236_(),
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    ingotStack
                );
                player.m_9236_().m_7967_(itemEntity);
            }

            player.m_9236_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_12275_, SoundSource.PLAYERS,
                0.7f, 1.5f);
            player.m_5661_(
                Component.m_237115_("message.kogasa_addiction.koishi_ingot.earned")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE),
                true
            );

        } else {
            // 更新计数
            playerData.m_128405_(NBT_KEY, currentKills);

            // 显示进度消息
            player.m_5661_(
                Component.m_237110_("message.kogasa_addiction.koishi_ingot.progress", currentKills, required)
                    .m_130940_(ChatFormatting.GRAY),
                true
            );
        }
    }
}
