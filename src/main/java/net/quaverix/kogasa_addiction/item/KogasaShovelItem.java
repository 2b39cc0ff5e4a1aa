/*
 * Shovel item that takes attribute modifiers from KogasaEquipmentHelper and lets the helper adjust
 * the ShovelItem durability and per-block speed. Its drop check uses a dynamic harvest level: very
 * high levels pass any block, blocks outside the shovel tag go to ShovelItem, and tagged blocks
 * are graded by four tier tags. Anything left over also falls back to ShovelItem.
 */
package net.quaverix.kogasa_addiction.item;

import com.google.common.collect.Multimap;

import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.NotNull;

/**
 * 小伞 铲子
 */
public class KogasaShovelItem extends ShovelItem implements IKogasaEquipment
{

    public KogasaShovelItem(Tier toolMaterial, float attackDamage, float attackSpeed, Properties settings)
    {
        // Arguments go to ShovelItem unchanged.
        super(toolMaterial, attackDamage, attackSpeed, settings);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack)
    {
        // The helper's modifiers fully replace the ShovelItem ones.
        return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack)
    {
        // The ShovelItem durability is only the base for the helper.
        return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
    }

    @Override
    public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state)
    {
        // The helper adjusts the ShovelItem speed for this block.
        return KogasaEquipmentHelper.getDestroySpeed(stack, super.m_8102_(stack, state));
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state)
    {
        if (stack.m_41720_() instanceof IKogasaEquipment)
        {
            // The dynamic harvest level decides which tier-gated blocks drop
            int level = KogasaEquipmentHelper.getDynamicHarvestLevel(stack, m_43314_().m_6604_());
            // This check precedes the shovel tag test, so at level 7 even blocks outside that tag
            // return true.
            if (level > 6)
                return true;
            // The tier tags decide only for blocks that a shovel mines.
            if (!state.m_204336_(BlockTags.f_144283_))
                return super.isCorrectToolForDrops(stack, state);
            // The first matching tier tag decides; level 1 passes only blocks whose first match is
            // f_144286_, failing the three stricter tags.
            if (state.m_204336_(Tags.Blocks.NEEDS_NETHERITE_TOOL))
                return level >= 4;
            if (state.m_204336_(BlockTags.f_144284_))
                return level >= 3;
            if (state.m_204336_(BlockTags.f_144285_))
                return level >= 2;
            if (state.m_204336_(BlockTags.f_144286_))
                return level >= 1;

        }
        // Also covers a shovel-tagged block with no tier tag.
        return super.isCorrectToolForDrops(stack, state);
    }
}
