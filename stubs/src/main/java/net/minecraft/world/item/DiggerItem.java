// Stand-in for Minecraft 1.20.1 (host game): tools that mine a block tag at their tier's speed, gated by the needs_*_tool tags.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;
    protected final float speed;
    private final float attackDamageBaseline;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public DiggerItem(float damage, float attackSpeed, Tier tier, TagKey<Block> blocks, Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
        this.speed = tier.m_6624_();
        this.attackDamageBaseline = damage + tier.m_6631_();
        defaultModifiers = ImmutableMultimap.of(
                Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Tool modifier", attackDamageBaseline, AttributeModifier.Operation.ADDITION),
                Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Tool modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
    }

    public float m_41008_() { return attackDamageBaseline; }

    @Override public float m_8102_(ItemStack stack, BlockState state) { return state.m_204336_(blocks) ? speed : 1.0F; }

    /**
     * Forge checks sorted tiers through its tier sorting registry; this stub only compares numeric
     * levels, with an extra netherite-tool tag check below level 4.
     */
    @Override public boolean isCorrectToolForDrops(BlockState state) {
        int level = m_43314_().m_6604_();
        if (level < 4 && state.m_204336_(Tags.Blocks.NEEDS_NETHERITE_TOOL)) return false;
        if (level < 3 && state.m_204336_(BlockTags.f_144284_)) return false;
        if (level < 2 && state.m_204336_(BlockTags.f_144285_)) return false;
        if (level < 1 && state.m_204336_(BlockTags.f_144286_)) return false;
        return state.m_204336_(blocks);
    }

    @Override public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(2, attacker, e -> e.broadcastBreakEvent(EquipmentSlot.MAINHAND));
        return true;
    }

    // Vanilla skips blocks of no hardness; hardness is not kept here, so every block counts.
    @Override public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!level.isClientSide) stack.hurtAndBreak(1, miner, e -> e.broadcastBreakEvent(EquipmentSlot.MAINHAND));
        return true;
    }

    // The end of an axe, shovel or hoe action: the changed block is set and the tool takes 1 durability.
    protected static InteractionResult changeBlock(UseOnContext context, BlockState changed) {
        if (changed == null) return InteractionResult.PASS;
        Level level = context.getLevel();
        if (!level.isClientSide) {
            // Vanilla axe, shovel and hoe actions also play a sound and emit a block-change game
            // event; neither happens here.
            level.setBlock(context.getClickedPos(), changed, 11);
            Player player = context.m_43723_();
            // Vanilla breaks the tool in the context's hand; this always broadcasts the main hand.
            if (player != null) context.getItemInHand().hurtAndBreak(1, player, p -> p.broadcastBreakEvent(EquipmentSlot.MAINHAND));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? defaultModifiers : super.m_7167_(slot);
    }
}
