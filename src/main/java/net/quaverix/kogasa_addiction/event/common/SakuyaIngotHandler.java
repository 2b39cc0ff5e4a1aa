/*
 * Offers each online player at most one ingot roll per in-game day. At the end of every hundredth
 * server tick it derives the day number from the overworld day time. It compares that number with
 * a day stored as a long in each player's persistent data. A player seen for the first time only
 * has the current day recorded; once a later day arrives, the new day is stored and the reward is
 * tried once.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sakuya钢碇获得处理器
 * 玩家每天有一次获得钢碇的机会：
 * - 当前坐标xyz绝对值之和的数位和能被3整除
 * - 按配置的概率获得钢碇
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SakuyaIngotHandler {

    private static final String NBT_LAST_DAY = "KogasaSakuyaLastDay";

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in two phases, so filtering to one counts each tick once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // 每100 ticks检查一次
        if (event.getServer().m_129921_() % 100 != 0) {
            return;
        }

        // 获取当前游戏天数
        long currentDay = event.getServer().m_129783_().m_46468_() / 24000L;

        // 遍历所有在线玩家
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            // 获取玩家上次检查的天数
            long lastDay = player.getPersistentData().m_128454_(NBT_LAST_DAY);

            // 初始化新玩家
            if (lastDay == 0) {
                player.getPersistentData().m_128356_(NBT_LAST_DAY, currentDay);
                continue;
            }

            // 检查是否过了新的一天
            if (currentDay > lastDay) {
                // 更新天数
                player.getPersistentData().m_128356_(NBT_LAST_DAY, currentDay);

                // The day is stored before the roll, so a failed coordinate or chance check still
                // uses up that day.
                giveReward(player);
            }
        }
    }

    private static void giveReward(ServerPlayer player) {
        // 检查坐标条件
        int x = (int) Math.floor(player.m_20185_());
        int z = (int) Math.floor(player.m_20189_());
        int y = (int) Math.floor(player.m_20186_());

        // 计算x、y、z绝对值之和
        String coordSumStr = String.valueOf(Math.abs(x) + Math.abs(z) + Math.abs(y));

        // 计算该字符串所有数位的和
        int digitSum = 0;
        // For example, position (-12.3, 63.0, 9.7) floors to -13, 63 and 9, which sum to 85. Its
        // digits add to 13, so no roll takes place.
        for (char c : coordSumStr.toCharArray()) {
            digitSum += c - '0';
        }

        // 如果数位的和能被3整除，则给予奖励
        if (digitSum % 3 == 0) {
            // 使用可配置的掉落概率判定
            if (player.m_217043_().m_188500_() < Config.SAKUYA_INGOT_CHANCE.get()) {
                // 给予玩家一颗钢碇，背包满时丢出
                ItemStack ingotStack = new ItemStack(ModItems.SAKUYA_INGOT.get());
                if (!player.m_150109_().m_36054_(ingotStack)) {
                    player.m_36176_(ingotStack, false);
                }

                // 发送消息通知玩家
                player.m_5661_(
                    Component.m_237115_("message.kogasa_addiction.sakuya_ingot_found"),
                    true
                );
            }
        }
    }
}
