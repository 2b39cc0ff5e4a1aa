/*
 * Hoe item that routes attribute modifiers, durability and per-block speed through
 * KogasaEquipmentHelper, giving it the HoeItem values as a base for the last two. Whether a block
 * drops is decided by a harvest level computed per stack. Blocks above the tier tags' reach at
 * level 7 always pass, and blocks the helper logic does not cover go back to HoeItem.
 */
package net.quaverix.kogasa_addiction.item;

import com.google.common.collect.Multimap;

import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.NotNull;

/**
 * 小伞 锄头
 */
public class KogasaHoeItem extends HoeItem implements IKogasaEquipment
{

    public KogasaHoeItem(Tier toolMaterial, int damageBonus, float attackSpeedBonus, Properties settings)
    {
        // Arguments go to HoeItem unchanged.
        super(toolMaterial, damageBonus, attackSpeedBonus, settings);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack)
    {
        // The result replaces HoeItem's modifiers outright rather than adding to them.
        return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack)
    {
        // The HoeItem durability is passed in as the base value.
        return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
    }

    @Override
    public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state)
    {
        // The HoeItem speed for this block is computed first, then adjusted by the helper.
        return KogasaEquipmentHelper.getDestroySpeed(stack, super.m_8102_(stack, state));
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state)
    {
        if (stack.m_41720_() instanceof IKogasaEquipment)
        {
            // The dynamic harvest level decides which tier-gated blocks drop
            int level = KogasaEquipmentHelper.getDynamicHarvestLevel(stack, m_43314_().m_6604_());
            // Any level of 7 or more returns true for every block, even ones the next check would
            // send to HoeItem.
            if (level > 6)
                return true;
            // The tier tags decide only for blocks that a hoe mines.
            if (!state.m_204336_(BlockTags.f_144281_))
                return super.isCorrectToolForDrops(stack, state);
            // Thresholds fall from 4 to 1 in tag order; for example, level 2 passes a block in
            // f_144285_ but fails one in f_144284_ (2 < 3).
            if (state.m_204336_(Tags.Blocks.NEEDS_NETHERITE_TOOL))
                return level >= 4;
            if (state.m_204336_(BlockTags.f_144284_))
                return level >= 3;
            if (state.m_204336_(BlockTags.f_144285_))
                return level >= 2;
            if (state.m_204336_(BlockTags.f_144286_))
                return level >= 1;

        }
        // Non-IKogasaEquipment stacks and tagged blocks outside all four tier tags end here.
        return super.isCorrectToolForDrops(stack, state);
    }


}
