/*
 * Crossbow item that changes only its durability cap, which KogasaEquipmentHelper computes from
 * the stack and the CrossbowItem base value.
 */
package net.quaverix.kogasa_addiction.item;

import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Aya遊走弩：耐久上限由装备数据决定。
 */
public class AyaCrossbowItem extends CrossbowItem implements IKogasaEquipment {

    public AyaCrossbowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
    }
}
