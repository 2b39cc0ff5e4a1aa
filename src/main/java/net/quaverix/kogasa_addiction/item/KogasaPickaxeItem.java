/*
 * Pickaxe item whose attribute modifiers, durability and per-block speed are produced by
 * KogasaEquipmentHelper, with the PickaxeItem durability and speed used as bases. Unlike the other
 * tools here, it has no tool-tag gate in the drop check, so the four tier tags are tested against
 * every block. Only when none of them match does PickaxeItem decide.
 */
package net.quaverix.kogasa_addiction.item;

import com.google.common.collect.Multimap;

import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.NotNull;

/**
 * 小伞 镐子
 */
public class KogasaPickaxeItem extends PickaxeItem implements IKogasaEquipment
{
    public KogasaPickaxeItem(Tier toolMaterial, int damageBonus, float attackSpeedBonus, Properties settings)
    {
        // Arguments go to PickaxeItem unchanged.
        super(toolMaterial, damageBonus, attackSpeedBonus, settings);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack)
    {
        // PickaxeItem's modifiers are not merged in; only the helper's set is used.
        return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack)
    {
        // The helper receives the PickaxeItem durability as a base.
        return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
    }

    @Override
    public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state)
    {
        // The PickaxeItem speed is the base the helper adjusts.
        return KogasaEquipmentHelper.getDestroySpeed(stack, super.m_8102_(stack, state));
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state)
    {
        if (stack.m_41720_() instanceof IKogasaEquipment)
        {
            // The dynamic harvest level decides which tier-gated blocks drop
            int level = KogasaEquipmentHelper.getDynamicHarvestLevel(stack, m_43314_().m_6604_());
            // Level 7 and above accepts every block without looking at tags.
            if (level > 6)
                return true;
            // With no tool-tag gate, these thresholds apply to any block: level 4 passes a
            // NEEDS_NETHERITE_TOOL block, level 3 does not.
            if (state.m_204336_(Tags.Blocks.NEEDS_NETHERITE_TOOL))
                return level >= 4;
            if (state.m_204336_(BlockTags.f_144284_))
                return level >= 3;
            if (state.m_204336_(BlockTags.f_144285_))
                return level >= 2;
            if (state.m_204336_(BlockTags.f_144286_))
                return level >= 1;

        }
        // Reached when no tier tag matches or the stack's item is not IKogasaEquipment.
        return super.isCorrectToolForDrops(stack, state);
    }

}
