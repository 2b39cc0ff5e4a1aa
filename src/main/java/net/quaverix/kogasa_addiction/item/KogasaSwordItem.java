/*
 * Sword item that gets its attribute modifiers from KogasaEquipmentHelper and has its SwordItem
 * durability and per-block speed adjusted by the same helper. The drop check grades every block
 * against four tier tags by a per-stack harvest level, with no tool-tag gate. Blocks matching none
 * of them, and stacks whose item is not IKogasaEquipment, get the SwordItem answer.
 */
package net.quaverix.kogasa_addiction.item;

import com.google.common.collect.Multimap;

import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.NotNull;

/**
 * 小伞 剑
 */
public class KogasaSwordItem extends SwordItem implements IKogasaEquipment
{
    public KogasaSwordItem(Tier toolMaterial, int attackDamage, float attackSpeed, Properties settings)
    {
        // Arguments go to SwordItem unchanged.
        super(toolMaterial, attackDamage, attackSpeed, settings);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack)
    {
        // SwordItem's modifiers are replaced, not extended.
        return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack)
    {
        // SwordItem durability is the base the helper works from.
        return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
    }

    @Override
    public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state)
    {
        // The helper adjusts the SwordItem speed for this block.
        return KogasaEquipmentHelper.getDestroySpeed(stack, super.m_8102_(stack, state));
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state)
    {
        if (stack.m_41720_() instanceof IKogasaEquipment)
        {
            // The dynamic harvest level decides which tier-gated blocks drop
            int level = KogasaEquipmentHelper.getDynamicHarvestLevel(stack, m_43314_().m_6604_());
            // Levels above 6 accept every block outright.
            if (level > 6)
                return true;
            // Checked from strictest down, on any block: at level 2 a block in f_144284_ fails,
            // one whose first tier tag is f_144285_ passes.
            if (state.m_204336_(Tags.Blocks.NEEDS_NETHERITE_TOOL))
                return level >= 4;
            if (state.m_204336_(BlockTags.f_144284_))
                return level >= 3;
            if (state.m_204336_(BlockTags.f_144285_))
                return level >= 2;
            if (state.m_204336_(BlockTags.f_144286_))
                return level >= 1;

        }
        return super.isCorrectToolForDrops(stack, state);
    }

}
