/*
 * Checks the tooltip text that the client builds for mod equipment, ability ingots, the Aya arrow
 * and bow ammo, and vanilla tools. Each test sets up stacks directly or through the server's
 * kogasa commands. It then reads getTooltipLines for the client player with a chosen mix of Shift,
 * Ctrl and Alt held, and compares either whole lists or required lines. Keys are released after
 * every read, and changed config values are restored in finally blocks, because the client, server
 * and config are shared.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J21: equipment, ingot, arrow and vanilla tool tooltips, read as the client builds them with Shift/Ctrl/Alt held. */
class TooltipTest {

    /**
     * Holds exactly the requested left-hand modifiers while the tooltip is built, and turns each
     * Component into its string. The finally releases every key even if building fails, so no
     * modifier leaks into the next read.
     */
    private static List<String> tooltip(ItemStack stack, boolean shift, boolean ctrl, boolean alt) {
        try {
            InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, shift);
            InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL, ctrl);
            InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_ALT, alt);
            return stack.getTooltipLines(Minecraft.getInstance().player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        } finally {
            InputConstants.releaseAll();
        }
    }

    /**
     * Tests that run commands read the stack back with getMainHandItem rather than keeping their
     * own reference.
     */
    private static ServerPlayer holding(RegistryObject<Item> item) {
        ServerPlayer player = TestHost.newPlayer();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item.get()));
        return player;
    }

    /**
     * Looks up a vanilla item by id in the Forge item registry.
     */
    private static Item vanilla(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", id));
    }

    @Test
    void freshSwordShowsItsStatsAndTheKeyHints() {
        ItemStack sword = holding(ModItems.KOGASA_SWORD).getMainHandItem();
        // With no modifiers held, a fresh sword shows only its stats plus the Shift and Alt hints;
        // no Ctrl hint appears.
        assertEquals(List.of("Kogasa Sword", "", "When in Main Hand:", " 4.0 Attack Damage", " 1.6 Attack Speed", "",
                "Hold Shift for reinforcement details", "Hold Alt for abilities and ranged details"), tooltip(sword, false, false, false));
        // With all three keys held, both detail sections appear and every hint line disappears,
        // while the growth section stays hidden at zero reinforcements.
        List<String> all = tooltip(sword, true, true, true);
        assertTrue(all.containsAll(List.of("Reinforcement: 0/3", "Growth multiplier: x1.00", "No reinforcement materials used",
                "Abilities: 0/1", "No abilities", "Combine with an ability ingot in an anvil to add one")), all::toString);
        assertFalse(all.stream().anyMatch(l -> l.startsWith("Hold") || l.startsWith("Growth:")), all::toString);
    }

    @Test
    void reinforcedSwordSectionsFollowTheModifierKeys() {
        ServerPlayer player = holding(ModItems.KOGASA_SWORD);
        MinecraftServer server = TestHost.server();
        // Two reinforcements, growth 0.5 and the kogasa ability are applied; each command must
        // return 1, and the command text serves as the failure message.
        for (String c : List.of("reinforce minecraft:diamond_sword", "reinforce minecraft:iron_sword", "grow 0.5", "addability kogasa"))
            assertEquals(1, server.runCommand(player, "kogasa " + c), c);
        ItemStack sword = player.getMainHandItem();
        List<String> plain = tooltip(sword, false, false, false);
        assertTrue(plain.containsAll(List.of(" 17.1 Attack Damage", " 2.8 Attack Speed", "Hold Shift for reinforcement details")), plain::toString);
        assertFalse(plain.stream().anyMatch(l -> l.startsWith("Reinforcement") || l.startsWith("Abilities")), plain::toString);

        List<String> shift = tooltip(sword, true, false, false);
        assertTrue(shift.containsAll(List.of("Reinforcement: 2/7", "Growth multiplier: x1.50", "  - Diamond Sword", "  - Iron Sword",
                "Absorbed value: 5.5", "Hold Alt for abilities and ranged details")), shift::toString);
        assertEquals(tooltip(sword, false, false, false), tooltip(sword, false, true, false), "Ctrl shows nothing below 3 reinforcements");

        // Alt shows the second ability slot and the multipliers: 1.50 growth times 1.20
        // reinforcement gives the 1.800 total.
        List<String> alt = tooltip(sword, false, false, true);
        assertTrue(alt.containsAll(List.of("Hold Shift for reinforcement details", "Abilities: 1/2", "  ✦ Kogasa",
                "Reinforcement multiplier: x1.20", "Total multiplier: x1.800")), alt::toString);

        // A third reinforcement reaches the level at which the Ctrl hint and the growth section
        // appear.
        assertEquals(1, server.runCommand(player, "kogasa reinforce minecraft:stone_sword"));
        sword = player.getMainHandItem();
        assertTrue(tooltip(sword, false, false, false).contains("Hold Ctrl for growth details"));
        List<String> ctrl = tooltip(sword, false, true, false);
        assertTrue(ctrl.contains("Growth: 50.00%"), ctrl::toString);
        // Only the count of used growth enchantments is fixed; the maximum is matched loosely with
        // \d+.
        assertTrue(ctrl.stream().anyMatch(l -> l.matches("Growth enchantments: 0/\\d+")), ctrl::toString);
    }

    @Test
    void tenshiChestplateShowsTheChargeOnlyWhileWorn() {
        ServerPlayer player = holding(ModItems.TENSHI_CHESTPLATE);
        MinecraftServer server = TestHost.server();
        server.runCommand(player, "kogasa addability tenshi");
        ItemStack chest = player.getMainHandItem();
        // One tick lets the client state catch up before the tooltip is read.
        server.tick();
        assertFalse(tooltip(chest, false, false, true).stream().anyMatch(l -> l.startsWith("Charge")));

        // A copy is worn while the held stack is the one read, showing that the charge line
        // follows what the player wears, not the stack itself.
        player.setItemSlot(EquipmentSlot.CHEST, chest.copy());
        // A hit of 5 gives a charge of 5 out of 20, which the tooltip reports as Resistance level
        // 1.
        player.hurt(player.damageSources().generic(), 5.0F);
        server.tick();
        List<String> alt = tooltip(chest, false, false, true);
        assertTrue(alt.containsAll(List.of("When on Body:", "  ✦ Tenshi", "A second ability slot unlocks at 50% growth",
                "Charge: 5.0/20.0 (Resistance level 1)")), alt::toString);

        // f_19802_ and health are reset so the 15 lands in full; 5 + 15 reaches the threshold of
        // 20 and the burst line appears.
        player.f_19802_ = 0;
        player.setHealth(20.0F);
        player.hurt(player.damageSources().generic(), 15.0F);
        server.tick();
        alt = tooltip(chest, false, false, true);
        assertTrue(alt.contains("Burst ready: your next hit deals extra damage"), alt::toString);
    }

    @Test
    void abilityIngotsTellTheAbilityAndHowToGetItFromTheConfig() {
        TestHost.newPlayer();
        double old = Config.CIRNO_INGOT_DROP_CHANCE.get();
        try {
            // The chance 0.125 must show as 12.5% in both obtain lines, so the tooltip reads the
            // config each time it is built.
            Config.CIRNO_INGOT_DROP_CHANCE.set(0.125);
            assertEquals(List.of("Cirno Ingot", "Ability: Cirno", "Hits may slow the target and you; spends growth to save the item from breaking",
                    "", "How to obtain:", "Break ice without Silk Touch: 12.5% chance",
                    "Ice destroyed by an explosion or melting Frosted Ice: 12.5% chance", "",
                    "Combine with Kogasa equipment in an anvil to add this ability"), tooltip(new ItemStack(ModItems.CIRNO_INGOT.get()), false, false, false));
        } finally {
            Config.CIRNO_INGOT_DROP_CHANCE.set(old);
        }
        // The Koishi and Aya ingots are checked for one config-dependent line each.
        assertTrue(tooltip(new ItemStack(ModItems.KOISHI_INGOT.get()), false, false, false).contains("Every 2 such kills give one ingot"));
        assertTrue(tooltip(new ItemStack(ModItems.AYA_INGOT.get()), false, false, false).contains("Currently disabled"));
        ItemStack arrow = new ItemStack(ModItems.AYA_ARROW.get());
        assertEquals(List.of("Aya Arrow", "No Effects"), tooltip(arrow, false, false, false));
        // After m_43549_ adds Potions.f_43584_, the arrow's "No Effects" line gives way to the
        // potion line.
        PotionUtils.m_43549_(arrow, Potions.f_43584_);
        assertEquals(List.of("Aya Arrow", "Poison (00:05)"), tooltip(arrow, false, false, false));
    }

    @Test
    void ayaBowListsItsAmmo() {
        ServerPlayer player = holding(ModItems.AYA_BOW);
        MinecraftServer server = TestHost.server();
        // Loads a potion as the bow's ammo; the ammo lines show only while Alt is held.
        server.runCommand(player, "kogasa setammo potion minecraft:strong_poison");
        List<String> alt = tooltip(player.getMainHandItem(), false, false, true);
        assertTrue(alt.containsAll(List.of("Ammo: Potion of Poison", "  Poison II", "Arrow saving: growth 0% of 200% needed")), alt::toString);
        assertTrue(tooltip(player.getMainHandItem(), false, false, false).stream().noneMatch(l -> l.startsWith("Ammo")));

        ItemStack rocket = new ItemStack(vanilla("firework_rocket"));
        // Builds the firework tag by hand: one explosion of Type 1 with two colours, one fade
        // colour and a trail, and a flight of 2.
        CompoundTag star = new CompoundTag(), fireworks = new CompoundTag();
        star.putByte("Type", (byte) 1);
        star.putIntArray("Colors", new int[] {11743532, 0x123456});
        star.putIntArray("FadeColors", new int[] {15435844});
        star.putBoolean("Trail", true);
        ListTag explosions = new ListTag();
        explosions.add(star);
        fireworks.putByte("Flight", (byte) 2);
        fireworks.put("Explosions", explosions);
        rocket.getOrCreateTag().put("Fireworks", fireworks);
        player.setItemSlot(EquipmentSlot.OFFHAND, rocket);
        // Ammo is cleared first, so that setammo firework loads the rocket placed in the off hand
        // instead of keeping the potion.
        server.runCommand(player, "kogasa clearammo");
        assertEquals(1, server.runCommand(player, "kogasa setammo firework"));
        alt = tooltip(player.getMainHandItem(), false, false, true);
        assertTrue(alt.containsAll(List.of("Ammo: Firework Rocket", "  Flight duration: 2", "  1. Large Ball Red/#123456 → Orange [Trail]")), alt::toString);
    }

    @Test
    void vanillaToolsGetTheSpeedLinesOnly() {
        TestHost.newPlayer();
        ItemStack pickaxe = new ItemStack(vanilla("iron_pickaxe"));
        // Even with every modifier held, a vanilla pickaxe only gains a mining speed line, printed
        // with two decimals.
        assertEquals(List.of("Iron Pickaxe", "", "When in Main Hand:", " 4 Attack Damage", " 1.2 Attack Speed", " 6.00 Mining Speed"),
                tooltip(pickaxe, true, true, true));
        boolean old = Config.SHOW_MINING_SPEED.get();
        try {
            // Turning SHOW_MINING_SPEED off removes that line; the old value is put back
            // afterwards.
            Config.SHOW_MINING_SPEED.set(false);
            assertFalse(tooltip(pickaxe, false, false, false).contains(" 6.00 Mining Speed"));
        } finally {
            Config.SHOW_MINING_SPEED.set(old);
        }
        // An item with no attack stats keeps only its name, whatever keys are held.
        assertEquals(List.of("Iron Ingot"), tooltip(new ItemStack(vanilla("iron_ingot")), true, true, true));
        // Hoe, axe and trident attack speeds appear with one decimal place.
        assertTrue(tooltip(new ItemStack(vanilla("iron_hoe")), false, false, false).contains(" 3.0 Attack Speed"));
        assertTrue(tooltip(new ItemStack(vanilla("iron_axe")), false, false, false).contains(" 0.9 Attack Speed"));
        assertTrue(tooltip(new ItemStack(vanilla("trident")), false, false, false).contains(" 1.1 Attack Speed"));
    }
}
