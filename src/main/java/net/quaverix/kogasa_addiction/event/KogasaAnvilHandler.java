/*
 * Builds the anvil result when the left slot holds Kogasa equipment and equipment is enabled in
 * config. If the reinforcement count has reached the effective maximum, the update is cancelled
 * with an empty output. Otherwise, a right item carrying the left's matching tag whose id is not
 * yet recorded produces a copy with one more reinforcement, that id recorded, and part of the
 * right item's base value absorbed. That result costs the configured amount and consumes one right
 * item.
 */
package net.quaverix.kogasa_addiction.event;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class KogasaAnvilHandler {

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        if (!Config.ENABLE_KOGASA_EQUIPMENT.get()) return;

        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        if (!(left.m_41720_() instanceof IKogasaEquipment)) return;

        if (right.m_41619_()) return;

        int re = KogasaEquipmentData.getReinforcements(left);
        int maxRe = KogasaEquipmentHelper.getEffectiveMaxReinforcements(left);
        // Using >= also blocks stacks whose count already exceeds a lower effective maximum.
        if (re >= maxRe) {
            // 强化已满，阻止铁砧结果以防覆盖。
            event.setOutput(ItemStack.f_41583_);
            event.setCost(0);
            event.setCanceled(true);
            return;
        }

        TagKey<Item> matchTag = KogasaEquipmentHelper.getMatchingTag(left);
        // A null tag means no right item can reinforce this stack; a non-matching right item
        // leaves this handler without setting any output.
        if (matchTag != null && right.m_204117_(matchTag)) {
            ResourceLocation rightId = ForgeRegistries.ITEMS.getKey(right.m_41720_());
            if (rightId == null) return;
            String materialId = rightId.toString();

            // 防重复验证
            if (KogasaEquipmentData.hasUsedMaterial(left, materialId)) {
                // Each material id counts once per stack; a repeat returns without setting an
                // output.
                return;
            }

            // All changes go to the copy, so the left input stack itself is not modified here.
            ItemStack result = left.m_41777_();

            // 增加强化次数并记录已使用的强化材料
            KogasaEquipmentData.setReinforcements(result, re + 1);
            KogasaEquipmentData.addUsedMaterial(result, rightId.toString());

            // 吸收右侧装备的部分基础值 (base * ratio)
            double baseValue = KogasaEquipmentHelper.getEquipmentBaseValue(right);
            double ratio = KogasaEquipmentHelper.getAbsorbedRatio(right);
            // Example: a base value of 8.0 with a ratio of 0.25 absorbs 2.0. A zero base or zero
            // ratio gives 0, which the next check skips.
            double absorbValue = baseValue * ratio;

            if (absorbValue > 0) {
                KogasaEquipmentData.addAbsorbedValue(result, absorbValue);
            }

            event.setOutput(result);
            event.setCost(Config.REINFORCEMENT_COST.get());
            event.setMaterialCost(1);
        }
    }
}
