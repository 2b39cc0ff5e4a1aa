/*
 * Adds a dark-green mining-speed line to the tooltip of digger items when the config flag is on.
 * onTooltip starts from a base value read from the digger, scales it by the stored multiplier for
 * IKogasaEquipment items, and adds an efficiency bonus. It then asks getInsertIndex where the line
 * goes, just below the attack damage or attack speed line.
 */
package net.quaverix.kogasa_addiction.event;

import java.util.List;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 在挖掘工具的提示中显示挖掘速度（工具等级速度 × 装备倍率 + 效率附魔加成）。
 */
public class MiningSpeedTooltipHandler {
@SubscribeEvent
public static void onTooltip(ItemTooltipEvent event) {
  if (!Config.SHOW_MINING_SPEED.get()) return;
  ItemStack stack = event.getItemStack();
  Item item = stack.m_41720_();

  // 针对挖掘工具 (DiggerItem) 进行修改
  if(item instanceof DiggerItem digger) {
    List<Component> tooltip = event.getToolTip();
    float speed  = digger.m_43314_().m_6624_();

    if(item instanceof IKogasaEquipment) {
      speed *= (float)KogasaEquipmentData.getMultiplier(stack);
    }
    int efficiency = EnchantmentHelper.m_44843_(Enchantments.f_44984_,stack);

    // 将速度附魔额外加成处理
    if (efficiency > 0) {
      // Efficiency level 3 adds 3*3+1 = 10, so a speed of 6.0 becomes 16.00.
      speed+= efficiency * efficiency + 1;
    }
    int index = getInsertIndex(tooltip);
    Component speedLine = Component.m_237110_(
            "tooltip.kogasa_addiction.mining_speed",
            String.format("%.2f", speed)
    ).m_130940_(ChatFormatting.DARK_GREEN);

    if(index >= 0) {
      tooltip.add(index + 1, speedLine);
    } else {
      // No attribute line matched, so the speed line goes at the end.
      tooltip.add(speedLine);
    }
  }
}

/**
 * 判断展示在属性之下：返回攻击伤害/攻击速度行中最靠后的位置，没有则返回 -1
 */
private static int getInsertIndex(List<Component> tooltip) {
  int indexDamage = -1;
  int indexSpeed = -1;

  // Matching uses translated text, so it follows the client's current language.
  String textDamage = Component.m_237115_("attribute.name.generic.attack_damage").getString();
  String textSpeed = Component.m_237115_("attribute.name.generic.attack_speed").getString();



  for (int i = 0; i < tooltip.size(); i++) {
    String s = tooltip.get(i).getString();
    if (s.contains(textDamage)) indexDamage = i;
    if (s.contains(textSpeed)) indexSpeed = i;
  }

  // The later match wins: damage at 4 and speed at 5 gives 5, so the line is inserted at 6.
  return Math.max(indexDamage, indexSpeed);
}
}
