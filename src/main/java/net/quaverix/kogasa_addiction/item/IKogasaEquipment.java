/*
 * Marks the mod's equipment and supplies a shared drop rule for its tools, which are the five
 * nested classes, one per vanilla tool superclass. Each tool hands the static
 * isCorrectToolForDrops four things: its stack, the block state, its tier's m_6604_ value, and a
 * deferred call to its inherited check. The inherited check therefore runs only when the mod's
 * rule does not decide. The stat overrides all forward to KogasaEquipmentHelper with the inherited
 * value as the base, so per-stack changes live in that helper rather than here. KogasaArmorItem
 * also implements the interface but has no drop check.
 */
package net.quaverix.kogasa_addiction.item;

import com.google.common.collect.Multimap;

import java.util.function.BooleanSupplier;

import net.quaverix.kogasa_addiction.util.KogasaEquipmentHelper;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public interface IKogasaEquipment {
    /**
     * Checks run from the strictest block tag down and the first matching tag decides. A stack
     * that is not an IKogasaEquipment, a block that this kind of tool does not mine, or a block
     * with none of these tags, falls through to vanillaFallback.
     */
    static boolean isCorrectToolForDrops(ItemStack stack, BlockState state, int tierLevel, BooleanSupplier vanillaFallback) {
        // The method is public and accepts any stack, so this test limits the mod's rule to items
        // that implement the interface; every other item goes straight to the fallback.
        if (stack.m_41720_() instanceof IKogasaEquipment) {
            final int level = KogasaEquipmentHelper.getDynamicHarvestLevel(stack, tierLevel);
            // Above 6 the answer is true for every block, before the tool-kind and tag checks, so
            // even the sword gets drops from anything at level 7 or more.
            if (level > 6) return true;
            // The tier tags decide only for blocks that this kind of tool mines; a sword mines none.
            Item item = stack.m_41720_();
            // Each tool class extends exactly one of these vanilla classes, so at most one branch
            // matches; the sword class matches none and gets null.
            TagKey<Block> mineable = item instanceof PickaxeItem ? BlockTags.f_144282_ : item instanceof AxeItem ? BlockTags.f_144280_
                    : item instanceof ShovelItem ? BlockTags.f_144283_ : item instanceof HoeItem ? BlockTags.f_144281_ : null;
            // This falls back to the inherited check rather than returning false, so a sword or an
            // off-tag block keeps its vanilla result unless the level is above 6.
            if (mineable == null || !state.m_204336_(mineable)) return vanillaFallback.getAsBoolean();
            // Worked example on a block in the tool's tag: level 3 fails a block tagged
            // NEEDS_NETHERITE_TOOL here but passes one tagged only f_144284_ at the next check.
            // Levels 5 and 6 pass every tier check exactly as 4 does.
            if (state.m_204336_(Tags.Blocks.NEEDS_NETHERITE_TOOL)) return level >= 4;
            if (state.m_204336_(BlockTags.f_144284_)) return level >= 3;
            if (state.m_204336_(BlockTags.f_144285_)) return level >= 2;
            if (state.m_204336_(BlockTags.f_144286_)) return level >= 1;
        }
        // This is reached by non-mod items, and by mod tools on a block in their tag that carries
        // none of the four tier tags; level 0 on such a block returns whatever the inherited check
        // says.
        return vanillaFallback.getAsBoolean();
    }

    /**
     * The five tool classes differ only in their superclass and in whether its constructor takes
     * int or float damage, so a change to one usually belongs in all five.
     */
    class KogasaSwordItem extends SwordItem implements IKogasaEquipment {
        public KogasaSwordItem(Tier tier, int attackDamage, float attackSpeed, Properties props) {
            super(tier, attackDamage, attackSpeed, props);
        }

        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
            return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
        }

        @Override
        public int getMaxDamage(ItemStack stack) {
            // The inherited value is only the base; the helper returns the final number from it
            // and the stack.
            return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
        }

        @Override
        public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state) {
            // The inherited result for this block is computed first and passed on, so the helper
            // starts from the tool kind's own value for that block.
            return KogasaEquipmentHelper.getDestroySpeed(stack, super.m_8102_(stack, state));
        }

        @Override
        public boolean isCorrectToolForDrops(ItemStack stack, @NotNull BlockState state) {
            // The lambda delays the inherited check until the shared rule falls back. Inside the
            // lambda, super still refers to SwordItem's method, so the call does not loop back
            // into this override.
            return IKogasaEquipment.isCorrectToolForDrops(stack, state, m_43314_().m_6604_(), () -> super.isCorrectToolForDrops(stack, state));
        }
    }

    /**
     * The constructor takes float damage, where sword, pickaxe and hoe take int, matching the
     * AxeItem constructor; the forwarding is otherwise the same as in the sword class.
     */
    class KogasaAxeItem extends AxeItem implements IKogasaEquipment {
        public KogasaAxeItem(Tier tier, float attackDamage, float attackSpeed, Properties props) {
            super(tier, attackDamage, attackSpeed, props);
        }

        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
            return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
        }

        @Override
        public int getMaxDamage(ItemStack stack) {
            return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
        }

        @Override
        public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state) {
            return KogasaEquipmentHelper.getDestroySpeed(stack, super.m_8102_(stack, state));
        }

        @Override
        public boolean isCorrectToolForDrops(@NotNull ItemStack stack, @NotNull BlockState state) {
            return IKogasaEquipment.isCorrectToolForDrops(stack, state, m_43314_().m_6604_(), () -> super.isCorrectToolForDrops(stack, state));
        }
    }

    class KogasaPickaxeItem extends PickaxeItem implements IKogasaEquipment {
        public KogasaPickaxeItem(Tier tier, int attackDamage, float attackSpeed, Properties props) {
            super(tier, attackDamage, attackSpeed, props);
        }

        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
            return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
        }

        @Override
        public int getMaxDamage(ItemStack stack) {
            return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
        }

        @Override
        public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state) {
            return KogasaEquipmentHelper.getDestroySpeed(stack, super.m_8102_(stack, state));
        }

        @Override
        public boolean isCorrectToolForDrops(@NotNull ItemStack stack, @NotNull BlockState state) {
            return IKogasaEquipment.isCorrectToolForDrops(stack, state, m_43314_().m_6604_(), () -> super.isCorrectToolForDrops(stack, state));
        }
    }

    class KogasaShovelItem extends ShovelItem implements IKogasaEquipment {
        public KogasaShovelItem(Tier tier, float attackDamage, float attackSpeed, Properties props) {
            super(tier, attackDamage, attackSpeed, props);
        }

        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
            return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
        }

        @Override
        public int getMaxDamage(ItemStack stack) {
            return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
        }

        @Override
        public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state) {
            return KogasaEquipmentHelper.getDestroySpeed(stack, super.m_8102_(stack, state));
        }

        @Override
        public boolean isCorrectToolForDrops(@NotNull ItemStack stack, @NotNull BlockState state) {
            return IKogasaEquipment.isCorrectToolForDrops(stack, state, m_43314_().m_6604_(), () -> super.isCorrectToolForDrops(stack, state));
        }
    }

    class KogasaHoeItem extends HoeItem implements IKogasaEquipment {
        public KogasaHoeItem(Tier tier, int attackDamage, float attackSpeed, Properties props) {
            super(tier, attackDamage, attackSpeed, props);
        }

        public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
            return KogasaEquipmentHelper.getAttributeModifiers(this, slot, stack);
        }

        @Override
        public int getMaxDamage(ItemStack stack) {
            return KogasaEquipmentHelper.getMaxDamage(stack, super.getMaxDamage(stack));
        }

        @Override
        public float m_8102_(@NotNull ItemStack stack, @NotNull BlockState state) {
            return KogasaEquipmentHelper.getDestroySpeed(stack, super.m_8102_(stack, state));
        }

        @Override
        public boolean isCorrectToolForDrops(@NotNull ItemStack stack, @NotNull BlockState state) {
            return IKogasaEquipment.isCorrectToolForDrops(stack, state, m_43314_().m_6604_(), () -> super.isCorrectToolForDrops(stack, state));
        }
    }
}
