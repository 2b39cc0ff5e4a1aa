/*
 * Rewrites attack-speed lines in item tooltips: every line containing the attack-speed attribute
 * name is dropped, then swords, diggers, hoes and tridents get one dark green speed line after the
 * attack-damage line or at the end, and diggers may get a mining-speed line right below it. Kogasa
 * equipment takes both values from KogasaEquipmentHelper, other items from their own modifiers,
 * fallbacks and tier.
 */
package net.quaverix.kogasa_addiction.event;

import java.util.List;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 为常规镐子、锄头等挖掘类武器补充攻速显示和挖掘速度显示。
 */
public class MiningVanillaTooltipHandler {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        List<Component> tooltip = event.getToolTip();

        // 过滤原版攻击速度行
        String speedAttrKey = Component.m_237115_("attribute.name.generic.attack_speed").getString();
        // Matching is by substring, so any line containing the localized name is removed, Kogasa
        // items included; they get their own line below.
        tooltip.removeIf(line -> line.getString().contains(speedAttrKey));

        Item item = stack.m_41720_();
        boolean isKogasa = item instanceof IKogasaEquipment;
        boolean hasAttackSpeed = item instanceof SwordItem
                || item instanceof DiggerItem
                || item instanceof HoeItem
                || item instanceof TridentItem;
        boolean isDigger = item instanceof DiggerItem;

        // Stays -1 when no speed line is added; otherwise it holds that line's index so the mining
        // line can follow it.
        int speedInsertIdx = -1;
        if (hasAttackSpeed) {
            double speed;
            if (isKogasa) {
                speed = KogasaEquipmentHelper.getDisplayAttackSpeed(stack);
            } else {
                double baseSpeed = getVanillaBaseSpeed(stack);
                // The item's own main-hand modifier holds the speed of its tier (an iron hoe -1.0).
                for (AttributeModifier modifier : item.m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22283_)) {
                    // Each modifier overwrites the fallback, so the last one wins; with none, the
                    // getVanillaBaseSpeed value stands.
                    baseSpeed = modifier.m_22218_();
                }
                // Player base attack speed is 4.0, so the modifier is added to it; a sword at -2.4
                // shows 1.6 and an iron axe at -3.1 shows 0.9.
                speed = 4.0 + baseSpeed;
            }
            MutableComponent speedLine = Component.m_237110_("tooltip.kogasa_addiction.vanilla_attack_speed",
                    String.format("%.1f", speed));
            int insertIdx = findAttackDamageLine(tooltip);
            // With the damage line at index 3 the speed line goes to 4; without one it is
            // appended, and its index is the old size.
            if (insertIdx >= 0) {
                speedInsertIdx = insertIdx + 1;
                tooltip.add(speedInsertIdx, speedLine.m_130940_(ChatFormatting.DARK_GREEN));
            } else {
                speedInsertIdx = tooltip.size();
                tooltip.add(speedLine.m_130940_(ChatFormatting.DARK_GREEN));
            }
        }

        // Needs both a DiggerItem and the SHOW_MINING_SPEED option on, so swords and tridents
        // never get this line.
        if (isDigger && Config.SHOW_MINING_SPEED.get()) {
            float miningSpeed = getMiningSpeed(stack);
            Component miningLine = Component.m_237110_("tooltip.kogasa_addiction.mining_speed", String.format("%.2f", miningSpeed))
                    .m_130940_(ChatFormatting.DARK_GREEN);
            if (speedInsertIdx >= 0) {
                // The speed line sits at speedInsertIdx, so the mining line lands directly under
                // it.
                tooltip.add(speedInsertIdx + 1, miningLine);
            } else {
                tooltip.add(miningLine);
            }
        }
    }

    /**
     * Returns the index of the first line containing the localized attack-damage name, or -1 when
     * none does.
     */
    private static int findAttackDamageLine(List<Component> tooltip) {
        String key = Component.m_237115_("attribute.name.generic.attack_damage").getString();
        for (int i = 0; i < tooltip.size(); i++) {
            if (tooltip.get(i).getString().contains(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fallback when the item has no main-hand attack-speed modifier: a registry path ending in
     * "_shovel" gives -3.0, shown as 1.0, and an unregistered item gives -2.8, shown as 1.2.
     */
    private static double getVanillaBaseSpeed(ItemStack stack) {
        Item item = stack.m_41720_();
        if (item instanceof SwordItem) {
            return -2.4;
        } else if (item instanceof HoeItem) {
            return -3.0;
        } else {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id == null) return -2.8;
            String path = id.m_135815_();
            if (path.endsWith("_axe")) return -3.2;
            if (path.endsWith("_shovel")) return -3.0;
            return -2.8;
        }
    }

    /**
     * Kogasa equipment passes the DiggerItem's own value to KogasaEquipmentHelper.getDestroySpeed
     * as the base; a non-digger gets 1.0F.
     */
    private static float getMiningSpeed(ItemStack stack) {
        if (stack.m_41720_() instanceof DiggerItem digger) {
            float speed = digger.m_43314_().m_6624_();
            if (stack.m_41720_() instanceof IKogasaEquipment) {
                speed = KogasaEquipmentHelper.getDestroySpeed(stack, speed);
            }
            return speed;
        }
        return 1.0F;
    }
}
