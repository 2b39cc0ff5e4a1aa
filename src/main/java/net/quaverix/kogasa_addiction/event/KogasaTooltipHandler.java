/*
 * Extends tooltips of Kogasa equipment. After a blank separator, it replaces the first line
 * containing the localized attack damage name with KogasaEquipmentHelper's display damage. With
 * shift held, it lists reinforcement count against the effective maximum, the three multipliers,
 * the recorded materials and any absorbed value; otherwise it shows a hint. Once reinforcements
 * reach MixinConfigCache.growthUnlockReinforcements, ctrl switches between growth details and a
 * second hint.
 */
package net.quaverix.kogasa_addiction.event;

import java.util.List;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.quaverix.kogasa_addiction.util.MixinConfigCache;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class KogasaTooltipHandler {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        if (!(stack.m_41720_() instanceof IKogasaEquipment)) return;

        List<Component> tooltip = event.getToolTip();

        // The empty component separates the added lines from the item's own tooltip.
        tooltip.add(Component.m_237119_());

        int re = KogasaEquipmentData.getReinforcements(stack);
        double growth = KogasaEquipmentData.getGrowth(stack);
        List<String> used = KogasaEquipmentData.getUsedMaterials(stack);
        int maxRe = KogasaEquipmentHelper.getEffectiveMaxReinforcements(stack);
        double absorbed = KogasaEquipmentData.getAbsorbedValue(stack);

        // 查找 vanilla 属性行并替换它
        String damageAttrKey = Component.m_237115_("attribute.name.generic.attack_damage").getString();
        // Matching uses plain text containment of the localized attribute name; only the first
        // matching line is replaced, and the loop then stops.
        for (int i = 0; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            // 检查当前行是否包含 Vanilla 攻击伤害的文本
            // 由于行可能有颜色语法，使用 getString() 进行包含检查
            if (line.getString().contains(damageAttrKey)) {
                double damage = KogasaEquipmentHelper.getDisplayAttackDamage(stack);
                // Formatted with one decimal, so a damage of 7.25 shows as 7.3.
                Component newLine = Component.m_237110_("tooltip.kogasa_addiction.vanilla_attack_damage", String.format("%.1f", damage))
                        .m_130948_(line.m_7383_()) // 保持相同样式
                        .m_130940_(ChatFormatting.DARK_GREEN);
                tooltip.set(i, newLine);
                break;
            }
        }

        // 按住 shift 显示强化详情
        if (Screen.m_96638_()) {
            // 强化
            tooltip.add(Component.m_237110_("tooltip.kogasa_addiction.reinforcement", re, maxRe)
                    .m_130940_(ChatFormatting.GOLD));

            // 乘数分解
            double reMult = KogasaEquipmentHelper.getReinforcementMultiplier(stack);
            double growthMult = KogasaEquipmentHelper.getGrowthMultiplier(stack);
            // The total is printed with three decimals while the two parts use two.
            double totalMult = KogasaEquipmentHelper.getTotalMultiplier(stack);

            tooltip.add(Component.m_237110_("tooltip.kogasa_addiction.multiplier.reinforcement",
                            String.format("%.2f", reMult))
                    .m_130940_(ChatFormatting.YELLOW));
            tooltip.add(Component.m_237110_("tooltip.kogasa_addiction.multiplier.growth",
                            String.format("%.2f", growthMult))
                    .m_130940_(ChatFormatting.YELLOW));
            tooltip.add(Component.m_237110_("tooltip.kogasa_addiction.multiplier.total",
                            String.format("%.3f", totalMult))
                    .m_130940_(ChatFormatting.GOLD));

            if (used.isEmpty()) {
                tooltip.add(Component.m_237115_("tooltip.kogasa_addiction.reinforcement.none")
                        .m_130940_(ChatFormatting.DARK_GRAY));
            } else {
                // 强化记录
                for (String id : used) {
                    // Ids that cannot be resolved to an item still get a line, showing the raw id.
                    Component itemName = getItemDisplayName(id);

                    tooltip.add(Component.m_237110_("tooltip.kogasa_addiction.reinforcement.entry", itemName)
                            .m_130940_(ChatFormatting.GRAY));
                }
            }

            // A zero absorbed value hides this line entirely.
            if (absorbed > 0) {
                tooltip.add(Component.m_237110_("tooltip.kogasa_addiction.absorbed",
                                String.format("%.1f", absorbed))
                        .m_130940_(ChatFormatting.LIGHT_PURPLE));
            }
        } else {
            tooltip.add(Component.m_237115_("tooltip.kogasa_addiction.hint.shift")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }

        // 当 re >= MixinConfigCache.growthUnlockReinforcements 时显示 growth
        if (re >= MixinConfigCache.growthUnlockReinforcements) {
            // ctrl for growth
            if (Screen.m_96637_()) {
                // Growth is printed times 100, so 0.4567 shows as 45.67%.
                String percent = String.format("%.2f%%", growth * 100.0);
                tooltip.add(Component.m_237110_("tooltip.kogasa_addiction.growth", percent)
                        .m_130940_(ChatFormatting.GREEN));

                // 显示附魔进度(如果启用)
                int grantedEnchants = KogasaEquipmentData.getGrowthEnchantsGranted(stack);
                int maxEnchants = Config.MAX_GROWTH_ENCHANTS.get();
                // Progress shows only when growth enchants are enabled and the limit is positive,
                // even if some have been granted.
                if (Config.ENABLE_GROWTH_ENCHANT.get() && maxEnchants > 0) {
                    tooltip.add(Component.m_237110_("tooltip.kogasa_addiction.growth_enchant",
                                    grantedEnchants, maxEnchants)
                            .m_130940_(ChatFormatting.LIGHT_PURPLE));
                }
            } else {
                // Below the unlock threshold neither the growth lines nor this hint appear.
                tooltip.add(Component.m_237115_("tooltip.kogasa_addiction.hint.ctrl")
                        .m_130940_(ChatFormatting.DARK_GRAY));
            }
        }
    }

    /**
     * Turns a recorded material id into a display name. An id that m_135820_ cannot parse, has no
     * registered item, or resolves to Items.f_41852_ falls back to literal text of the raw id.
     * Otherwise it uses the name of a one-item stack of that item.
     */
    private static Component getItemDisplayName(String id) {
        ResourceLocation loc = ResourceLocation.m_135820_(id);
        if (loc == null) return Component.m_237113_(id);

        Item item = ForgeRegistries.ITEMS.getValue(loc);
        if (item == null || item == Items.f_41852_) {
            return Component.m_237113_(id);
        }
        return new ItemStack(item).m_41786_();
    }
}
