/*
 * Pickaxe item whose attribute modifiers, durability and mining speed are all computed by
 * KogasaEquipmentHelper from the stack. Block drops and tool actions are accepted without any
 * condition. Mining speed starts from the tier's m_6624_ value, which is 9.0F when the item is
 * built with FumoTier.
 */
package net.quaverix.kogasa_addiction.item;

import com.google.common.collect.Multimap;

import java.util.List;

import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FumoItem extends PickaxeItem implements IKogasaEquipment {

    public FumoItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // The same helper call serves every slot and receives this item and the stack.
        return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
    }

    @Override
    public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state) {
        // The BlockState is ignored, so for a given stack every block mines at the same speed.
        return KogasaEquipmentHelper.getDestroySpeed(stack, m_43314_().m_6624_());
    }

    @Override
    public boolean isCorrectToolForDrops(@NotNull ItemStack stack, @NotNull BlockState state) {
        // This returns true for every state, and canPerformAction below does the same for every
        // ToolAction.
        return true;
    }

    @Override
    public boolean canPerformAction(@NotNull ItemStack stack, @NotNull ToolAction toolAction) {
        return true;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                        @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // Only this one aqua line from the translation key is added. Super is not called, so no
        // base tooltip lines appear.
        tooltip.add(Component.m_237115_("tooltip.kogasa_addiction.fumo")
                .m_130940_(ChatFormatting.AQUA));
    }
}
