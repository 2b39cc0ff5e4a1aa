/*
 * Checks that Kogasa equipment turns its stored reinforcement count and growth into player
 * attributes, durability, mining speed and harvest level. The kogasa helper writes these values
 * onto a stack in place. Each test then reads the results either through the player, after putting
 * the stack in a slot, or straight from the stack.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J6: the stats a player gets from Kogasa equipment follow its reinforcement, growth and ability. */
class EquipmentStatsTest {

    /**
     * Adds the KOGASA ability and sets reinforcements and growth on the given stack itself,
     * returning that same stack so it can be passed straight into a slot.
     */
    private static ItemStack kogasa(ItemStack stack, int reinforcements, double growth) {
        KogasaAbilityData.addAbility(stack, KogasaAbility.KOGASA);
        KogasaEquipmentData.setReinforcements(stack, reinforcements);
        KogasaEquipmentData.setGrowth(stack, growth);
        return stack;
    }

    @Test
    void wieldedSwordGivesDamageSpeedAndDurabilityFromItsData() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack sword = kogasa(new ItemStack(ModItems.KOGASA_SWORD.get()), 2, 0.5);
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        // (1 + 3 base) x (1 + 2 x 0.1 reinforcement) x (1 + 0.5 growth), on the player's base 1.
        assertEquals(1 + 4 * 1.2 * 1.5, player.getAttributeValue(Attributes.f_22281_), 1e-6);
        // Growth 0.5 halves the -2.4 speed penalty, on the player's base 4.
        assertEquals(4 - 1.2, player.getAttributeValue(Attributes.f_22283_), 1e-6);
        // 59 x (1 + 2 x 0.25) x 1.5 + 2 x 200.
        assertEquals(532, sword.getMaxDamage());
    }

    @Test
    void reinforcementRaisesMiningSpeedAndHarvestLevel() {
        ItemStack pickaxe = new ItemStack(ModItems.KOGASA_PICKAXE.get());
        // The base speed is read before kogasa mutates this same stack, and obsidian must not be
        // harvestable at zero reinforcements.
        float base = pickaxe.getDestroySpeed(Blocks.STONE.defaultBlockState());
        assertFalse(pickaxe.isCorrectToolForDrops(Blocks.OBSIDIAN.defaultBlockState()));
        kogasa(pickaxe, 3, 0);
        // Three reinforcements multiply the stone speed by 1 + 3 x 1.5 = 5.5.
        assertEquals(base * (1 + 3 * 1.5), pickaxe.getDestroySpeed(Blocks.STONE.defaultBlockState()), 1e-4);
        assertTrue(pickaxe.isCorrectToolForDrops(Blocks.OBSIDIAN.defaultBlockState()));
        ItemStack shovel = kogasa(new ItemStack(ModItems.KOGASA_SHOVEL.get()), 3, 0);
        // A shovel carrying the same three reinforcements still fails on obsidian, so the harvest
        // level rise depends on the tool type.
        assertFalse(shovel.isCorrectToolForDrops(Blocks.OBSIDIAN.defaultBlockState()), "only a pickaxe mines obsidian");
    }

    @Test
    void wornArmourGivesDefenceAndKnockbackResistance() {
        ServerPlayer player = TestHost.newPlayer();
        // Growth 1.0 doubles the base values, and two reinforcements multiply them by 1.2.
        ItemStack chest = kogasa(new ItemStack(ModItems.TENSHI_CHESTPLATE.get()), 2, 1.0);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        // 3 x 1.2 x 2.0 defence; toughness 2 x 1.2 x 2.0.
        assertEquals(7.2, player.getAttributeValue(Attributes.f_22284_), 1e-6);
        assertEquals(4.8, player.getAttributeValue(Attributes.f_22285_), 1e-6);
        // The limit 0.25 x (1 + 2 x 0.5) is approached from 0.05 as growth rises: 0.5 - 0.45 / 2.
        assertEquals(0.275, player.getAttributeValue(Attributes.f_22278_), 1e-6);
    }
}
