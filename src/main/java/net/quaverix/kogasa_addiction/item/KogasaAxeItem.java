/*
 * Axe item whose combat stats, durability and per-block speed come from KogasaEquipmentHelper.
 * Attribute modifiers are taken wholly from the helper, while durability and speed start from the
 * AxeItem value and are handed to the helper as a base. The drop check compares the stack's
 * dynamic harvest level against four tier tags and leaves every other case to AxeItem.
 */
package net.quaverix.kogasa_addiction.item;

import com.google.common.collect.Multimap;

import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.NotNull;

/**
 * 小伞斧头
 */
public class KogasaAxeItem extends AxeItem implements IKogasaEquipment
{

    public KogasaAxeItem(Tier toolMaterial, float damageModifier, float attackSpeedModifier, Properties settings)
    {
        // Arguments go to AxeItem unchanged.
        super(toolMaterial, damageModifier, attackSpeedModifier, settings);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack)
    {
        // AxeItem's own modifiers are never consulted; whatever the helper returns for this slot
        // is the full set.
        return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
    }

    @Override
    public int getMaxDamage(ItemStack stack)
    {
        // The AxeItem durability is only the starting value; the helper's result is what the game
        // sees.
        return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
    }

    @Override
    public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state)
    {
        return KogasaEquipmentHelper.getDestroySpeed(stack, super.m_8102_(stack, state));
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state)
    {
        // A stack whose m_41720_() result is not IKogasaEquipment skips the level logic and gets
        // the AxeItem answer.
        if (stack.m_41720_() instanceof IKogasaEquipment)
        {
            // The dynamic harvest level decides which tier-gated blocks drop
            int level = KogasaEquipmentHelper.getDynamicHarvestLevel(stack, m_43314_().m_6604_());
            // At 7 or more every block passes, even one outside the tag checked next; exactly 6
            // still goes through the tag checks.
            if (level > 6)
                return true;
            // The tier tags decide only for blocks that an axe mines.
            if (!state.m_204336_(BlockTags.f_144280_))
                return super.isCorrectToolForDrops(stack, state);
            // The strictest tag is checked first, so a block in several tags is ruled by the first
            // match: at level 3 a NEEDS_NETHERITE_TOOL block fails (3 < 4) before the lower tags
            // are tried.
            if (state.m_204336_(Tags.Blocks.NEEDS_NETHERITE_TOOL))
                return level >= 4;
            if (state.m_204336_(BlockTags.f_144284_))
                return level >= 3;
            if (state.m_204336_(BlockTags.f_144285_))
                return level >= 2;
            if (state.m_204336_(BlockTags.f_144286_))
                return level >= 1;

        }
        // Also reached by a block that passes the first tag check but carries none of the four
        // tier tags.
        return super.isCorrectToolForDrops(stack, state);
    }
}
