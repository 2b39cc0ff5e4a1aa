/*
 * Answers player-level questions about ability-bearing equipment. It first checks that a stack's
 * item implements IKogasaEquipment, then reads that stack's stored abilities through
 * KogasaAbilityData. The armor check scans each slot of the ARMOR type, the hand and slot checks
 * look at a single slot, and getHeldKogasaEquipment prefers the main hand over the off hand.
 */
package net.quaverix.kogasa_addiction.ability;

import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * 灵器技能辅助类
 */
public final class KogasaAbilityHelper {
    private KogasaAbilityHelper() {}

    /** 检查玩家是否有指定技能（盔甲栏） */
    public static boolean hasAbilityInArmor(Player player, KogasaAbility ability) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Hand slots are skipped because their type is not ARMOR. The first armor slot with a
            // match returns true.
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) continue;
            if (hasAbilityInSlot(player, slot, ability)) return true;
        }
        return false;
    }

    /** 检查主手是否持有指定技能的灵器 */
    public static boolean hasAbilityInMainHand(Player player, KogasaAbility ability) {
        return hasAbilityInSlot(player, EquipmentSlot.MAINHAND, ability);
    }

    /** 检查指定槽位是否持有指定技能的灵器 */
    public static boolean hasAbilityInSlot(Player player, EquipmentSlot slot, KogasaAbility ability) {
        ItemStack stack = player.m_6844_(slot);
        // The item type is checked first, so ability data in the tag of any other kind of item is
        // ignored.
        if (!(stack.m_41720_() instanceof IKogasaEquipment)) return false;
        return KogasaAbilityData.hasAbility(stack, ability);
    }

    /** 获取玩家手持的灵器（主手或副手） */
    public static ItemStack getHeldKogasaEquipment(ServerPlayer player) {
        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_41720_() instanceof IKogasaEquipment) return mainHand;
        ItemStack offHand = player.m_21206_();
        if (offHand.m_41720_() instanceof IKogasaEquipment) return offHand;
        // When neither hand holds such equipment, the empty stack is returned rather than null.
        return ItemStack.f_41583_;
    }

    /** 检查指定物品是否为带有特定技能的灵器 */
    public static boolean isEquipmentWithAbility(ItemStack stack, KogasaAbility ability) {
        if (!(stack.m_41720_() instanceof IKogasaEquipment)) return false;
        return KogasaAbilityData.hasAbility(stack, ability);
    }
}
