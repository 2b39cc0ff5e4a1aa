/*
 * Rewrites item tooltips on the client to show its own attack speed and, optionally, mining speed.
 * Every tooltip first loses any line containing the localized attack speed name; swords, digger
 * tools, hoes and tridents then get a replacement line placed after the attack damage line, or at
 * the end when none is found. Kogasa equipment reads its speed from KogasaEquipmentHelper and
 * turns gold when capped, while other items show 4.0 plus their attack speed modifier. When
 * SHOW_MINING_SPEED is on, digger tools also get a mining speed line right after the speed line.
 */
package net.quaverix.kogasa_addiction.event.client;

import java.util.List;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 工具 Tooltip 拦截器
 * <p>
 * - 移除原版攻击速度行
 * - 对剑、挖掘工具、锄和三叉戟，在攻击伤害行下方插入自定义攻击速度行
 * - 如果 Config.SHOW_MINING_SPEED 为 true，对挖掘工具插入挖掘速度显示行
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MiningVanillaTooltipHandler {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        List<Component> tooltip = event.getToolTip();

        // 移除原版攻击速度行
        String speedAttrKey = Component.m_237115_("attribute.name.generic.attack_speed").getString();
        // Matching is by substring of the translated name, so any line that contains it is
        // dropped, and this happens for every item, including ones that get no replacement line.
        tooltip.removeIf(line -> line.getString().contains(speedAttrKey));

        Item item = stack.m_41720_();
        boolean isKogasa = item instanceof IKogasaEquipment;

        // 剑、挖掘工具、锄和三叉戟显示攻击速度行
        boolean hasAttackSpeed = item instanceof SwordItem || item instanceof DiggerItem
                || item instanceof HoeItem || item instanceof TridentItem;
        boolean isDigger = item instanceof DiggerItem;

        // 记录攻击速度行插入的位置（攻击伤害行之后），用于挖掘速度行也追加在同一位置
        int speedInsertIdx = -1;

        // 计算显示攻击速度
        if (hasAttackSpeed) {
            double speed;
            boolean capped = false;
            if (isKogasa) {
                speed = KogasaEquipmentHelper.getDisplayAttackSpeed(stack);
                capped = KogasaEquipmentHelper.isAttackSpeedCapped(stack);
            } else {
                // 原版工具：玩家基础攻速 4.0 加上物品的基础攻速值
                double baseSpeed = KogasaEquipmentHelper.getBaseAttackSpeed(stack);
                // The item's own main-hand modifier holds the speed of its tier (an iron hoe -1.0).
                for (AttributeModifier modifier : item.m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22283_)) {
                    // When several modifiers exist the last one wins; with none, the value from
                    // getBaseAttackSpeed stays.
                    baseSpeed = modifier.m_22218_();
                }
                // Example: a modifier of -1.0 gives 4.0 + (-1.0) = 3.0, shown as "3.0".
                speed = 4.0 + baseSpeed;
            }

            MutableComponent speedLine = Component.m_237110_(
                    "tooltip.kogasa_addiction.vanilla_attack_speed",
                    String.format("%.1f", speed)
            );
            // Gold appears only for Kogasa items whose speed is capped, since other items leave
            // capped false.
            speedLine.m_130940_(capped ? ChatFormatting.GOLD : ChatFormatting.DARK_GREEN);

            // 插入到攻击伤害行之后
            int insertIdx = findAttackDamageLine(tooltip);
            if (insertIdx >= 0) {
                speedInsertIdx = insertIdx + 1;
                tooltip.add(speedInsertIdx, speedLine);
            } else {
                // The old size is the index the appended line takes, so the mining line below
                // still lands right after it.
                speedInsertIdx = tooltip.size();
                tooltip.add(speedLine);
            }
        }

        // 如果开启了挖掘速度显示开关，则额外插入挖掘速度行
        if (isDigger && Config.SHOW_MINING_SPEED.get()) {
            float miningSpeed = getMiningSpeed(stack);
            Component miningLine = Component.m_237110_(
                    "tooltip.kogasa_addiction.mining_speed",
                    String.format("%.2f", miningSpeed)
            ).m_130940_(ChatFormatting.DARK_GREEN);

            if (speedInsertIdx >= 0) {
                // 插在攻击速度行之后
                tooltip.add(speedInsertIdx + 1, miningLine);
            } else {
                tooltip.add(miningLine);
            }
        }
    }

    /**
     * Returns the index of the first line containing the localized attack damage name, or -1; as
     * with the removal above, a match anywhere in a line counts.
     */
    private static int findAttackDamageLine(List<Component> tooltip) {
        String key = Component.m_237115_("attribute.name.generic.attack_damage").getString();
        for (int i = 0; i < tooltip.size(); i++) {
            if (tooltip.get(i).getString().contains(key)) return i;
        }
        return -1;
    }

    /**
     * 获取物品的挖掘速度显示值
     * - 对于原版工具：使用 Tier 的基础速度
     * - 对于 Kogasa 装备：使用动态计算的显示速度
     */
    private static float getMiningSpeed(ItemStack stack) {
        // The tier's speed is the base; for Kogasa equipment it is passed to getDestroySpeed,
        // whose result is what gets shown.
        if (stack.m_41720_() instanceof DiggerItem digger) {
            // 原版工具挖掘速度来自 Tier
            float speed = digger.m_43314_().m_6624_();
            // Kogasa 装备需要进一步调整
            if (stack.m_41720_() instanceof IKogasaEquipment) {
                speed = KogasaEquipmentHelper.getDestroySpeed(stack, speed);
            }
            return speed;
        }
        // Items that are not digger tools report 1.0.
        return 1.0F;
    }
}
