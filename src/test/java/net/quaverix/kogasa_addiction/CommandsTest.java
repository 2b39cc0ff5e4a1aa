/*
 * Runs /kogasa subcommands through the server's command dispatcher as a TestHost player and checks
 * the exact chat lines each one prints, along with the item data it leaves. run() slices the
 * player's message log down to the lines one command added, so each assertion sees only that
 * command's output. Held items are set with vanilla /item replace, and commands are chained so
 * that later info output depends on earlier changes.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** J7: the /kogasa sub-commands run through the dispatcher; J5: /kogasa resetfirstjoin. */
class CommandsTest {

    /**
     * Records the log size first, then returns a copy of only the new lines, so later messages
     * cannot change a result already taken.
     */
    private static List<String> run(ServerPlayer player, String command) {
        int before = player.messages().size();
        TestHost.server().runCommand(player, command);
        return List.copyOf(player.messages().subList(before, player.messages().size()));
    }

    /**
     * Going through /item replace means the held item is parsed by the command, which can carry
     * NBT as in the chestplate test.
     */
    private static ServerPlayer holding(String item) {
        ServerPlayer player = TestHost.newPlayer();
        run(player, "item replace entity @s weapon.mainhand with " + item);
        return player;
    }

    @Test
    void growReinforceAndResetShowInInfo() {
        ServerPlayer p = holding("kogasa_addiction:kogasa_sword");
        // Growth reports old and new values to four decimals, here 0 to 0.5. An iron sword absorbs
        // 2.50.
        assertEquals("Growth: 0.0000 -> 0.5000", run(p, "kogasa grow 0.5").get(0));
        assertEquals("Reinforcement: 0 -> 1, absorbed 2.50", run(p, "kogasa reinforce minecraft:iron_sword").get(0));
        List<String> info = run(p, "kogasa info");
        // The caps shown depend on growth: at 0.5 growth a sword reads 1/7 reinforcements and two
        // ability slots. After reset at zero growth it reads 0/3.
        assertTrue(info.containsAll(List.of("Item info: Kogasa Sword", "Reinforcement: 1/7",
                "Growth: 0.5000 (50.00%, max 300.00%)", "Absorbed value: 2.50", "Materials used (1):",
                "  §7- §fIron Sword", "Ability slots (0/2):")), info.toString());

        assertEquals(List.of("minecraft:iron_sword has already been absorbed by this item"),
                run(p, "kogasa reinforce minecraft:iron_sword"));
        assertEquals(List.of("This material does not fit this item"), run(p, "kogasa reinforce minecraft:iron_pickaxe"));
        // Neither refused command changed the count.
        assertEquals(1, KogasaEquipmentData.getReinforcements(p.m_21205_()));

        assertEquals(List.of("Item reset"), run(p, "kogasa reset"));
        info = run(p, "kogasa info");
        assertTrue(info.containsAll(List.of("Reinforcement: 0/3", "Growth: 0.0000 (0.00%, max 300.00%)",
                "Materials used: none")), info.toString());
    }

    @Test
    void reinforceStopsAtTheMaximum() {
        ServerPlayer p = holding("kogasa_addiction:tenshi_helmet");
        // At zero growth the helmet takes three reinforcements, and the fourth is refused naming
        // the 3/3 cap.
        for (String m : List.of("iron_helmet", "diamond_helmet", "golden_helmet"))
            assertTrue(run(p, "kogasa reinforce minecraft:" + m).get(0).startsWith("Reinforcement: "));
        assertEquals(List.of("Already at maximum reinforcement (3/3)"), run(p, "kogasa reinforce minecraft:leather_helmet"));
    }

    @Test
    void enchantAndGrowthEnchantments() {
        ServerPlayer p = holding("kogasa_addiction:kogasa_sword");
        assertEquals(List.of("Added Sharpness III"), run(p, "kogasa enchant minecraft:sharpness 3"));
        // Two growth enchantments both raise the existing Sharpness from III to V, and the granted
        // counter reads 2.
        assertEquals(List.of("Growth enchantments: 2 succeeded, 0 failed"), run(p, "kogasa growenchant 2"));
        List<String> info = run(p, "kogasa info");
        assertTrue(info.containsAll(List.of("Growth enchantments granted: 2", "Enchantments (1):", "  §7- §fSharpness V")),
                info.toString());

        run(p, "kogasa grow 0.05");
        List<String> out = run(p, "kogasa triggerenchant");
        // Earlier output lines may come first, so only the last is checked. At growth 0.05 the
        // trigger grants 3 more, bringing the counter to 5.
        assertEquals("Checked growth enchantments at growth 0.0500: 3 granted", out.get(out.size() - 1));
        assertEquals(5, KogasaEquipmentData.getGrowthEnchantsGranted(p.m_21205_()));
        assertTrue(run(p, "kogasa info").contains("Growth enchantments granted: 5"));
    }

    @Test
    void abilitiesAndNewsValue() {
        ServerPlayer p = holding("kogasa_addiction:kogasa_sword");
        // newsvalue is refused until the item has the Aya ability, and at zero growth the one slot
        // fills after Aya.
        assertEquals(List.of("The item needs the Aya ability"), run(p, "kogasa newsvalue 0.2"));
        assertEquals("Added ability Aya", run(p, "kogasa addability aya").get(0));
        assertEquals(List.of("The item already has Aya"), run(p, "kogasa addability aya"));
        assertEquals(List.of("Ability slots are full (1/1)"), run(p, "kogasa addability koishi"));
        assertEquals(List.of("Unknown ability: bogus"), run(p, "kogasa addability bogus"));
        assertEquals(List.of("News value: 0.0000 -> 0.2000"), run(p, "kogasa newsvalue 0.2"));
        assertEquals("News value set to 0.4000", run(p, "kogasa setnewsvalue 0.4").get(0));
        List<String> info = run(p, "kogasa info");
        // A news value of 0.4 prints as x1.40, and the total x1.400 equals the product of the
        // three factors, 1.00 × 1.00 × 1.40.
        assertTrue(info.containsAll(List.of("Ability slots (1/1):", "  §7- §fAya",
                "Multiplier: reinforcement x1.00, growth x1.00, news x1.40, total x1.400",
                "News value: 0.4000 (40.00%, max 100.00%)", "Records: 0 mobs, 0 blocks, 0 damage types")), info.toString());

        assertEquals(List.of("Removed ability Aya"), run(p, "kogasa removeability aya"));
        assertEquals(List.of("The item does not have Aya"), run(p, "kogasa removeability aya"));
        run(p, "kogasa addability koishi");
        assertEquals(List.of("Cleared all abilities"), run(p, "kogasa clearabilities"));
        assertTrue(run(p, "kogasa info").containsAll(List.of("Ability slots (0/1):", "No abilities")));
    }

    @Test
    void ammoOnABow() {
        ServerPlayer p = holding("kogasa_addiction:kogasa_sword");
        assertEquals(List.of("Hold a bow or crossbow"), run(p, "kogasa setammo potion minecraft:swiftness"));
        run(p, "item replace entity @s weapon.mainhand with kogasa_addiction:aya_bow");
        assertEquals(List.of("The item has no ammo"), run(p, "kogasa clearammo"));
        assertTrue(run(p, "kogasa info").contains("Ammo: none"));

        // Each row gives the setammo argument, the kind named in the confirmation and the name
        // shown by info.
        String[][] kinds = {{"potion", "regular", "Potion of Swiftness"}, {"splash", "splash", "Splash Potion of Swiftness"},
                {"lingering", "lingering", "Lingering Potion of Swiftness"}};
        for (String[] k : kinds) {
            assertEquals("Ammo set to minecraft:swiftness (" + k[1] + ")", run(p, "kogasa setammo " + k[0] + " minecraft:swiftness").get(0));
            assertTrue(run(p, "kogasa info").contains("Ammo: " + k[2]), k[0]);
            assertEquals(List.of("Ammo cleared"), run(p, "kogasa clearammo"));
        }

        // Firework ammo needs a rocket in the off hand that carries Fireworks data. After it is
        // set, the off-hand count is still 3.
        assertEquals(List.of("Hold a Firework Rocket in your off hand"), run(p, "kogasa setammo firework"));
        run(p, "item replace entity @s weapon.offhand with minecraft:firework_rocket");
        assertEquals(List.of("That Firework Rocket has no firework data"), run(p, "kogasa setammo firework"));
        run(p, "item replace entity @s weapon.offhand with minecraft:firework_rocket{Fireworks:{Flight:2b}} 3");
        assertEquals("Ammo set to the off-hand Firework Rocket", run(p, "kogasa setammo firework").get(0));
        assertTrue(run(p, "kogasa info").contains("Ammo: Firework Rocket"));
        assertEquals(3, p.m_21206_().m_41613_());
    }

    @Test
    void infoShowsWornTenshiArmourAndTenshiBow() {
        ServerPlayer p = holding("kogasa_addiction:aya_crossbow");
        run(p, "kogasa addability tenshi");
        // With the crossbow's only slot taken by tenshi, setammo is refused with the slots-full
        // message.
        assertEquals(List.of("Ability slots are full (1/1)"), run(p, "kogasa setammo potion minecraft:swiftness"));
        run(p, "item replace entity @s armor.chest with kogasa_addiction:tenshi_chestplate{KogasaAbilities:{Abilities:[\"tenshi\"]}}");
        List<String> info = run(p, "kogasa info");
        // Lines for worn Tenshi armour and the Tenshi weapon both appear, and piercing reads
        // locked below 50% growth.
        assertTrue(info.containsAll(List.of("Tenshi charge: 0.0/20.0, Resistance level 0, burst deals 10% of max health",
                "Tenshi weapon: debuffs last 5 seconds, x2.0 damage to flying mobs", "Tenshi weapon: hits give you a random buff",
                "Piercing: locked (needs 50.00% growth, now 0.00%)")), info.toString());
    }

    @Test
    void resetFirstJoinIsSilentAndLetsTheRewardComeAgain() {
        ServerPlayer p = TestHost.newPlayer();
        // A new player already carries the first-join flag. The reset prints nothing and removes
        // the key, and the next login gives exactly two Kogasa equipment items.
        assertTrue(p.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128471_("KogasaFirstJoinReward"));
        assertEquals(List.of(), run(p, "kogasa resetfirstjoin"));
        assertFalse(p.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128441_("KogasaFirstJoinReward"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        long rewards = 0;
        for (int i = 0; i < p.getInventory().getContainerSize(); i++)
            if (p.getInventory().getItem(i).m_41720_() instanceof IKogasaEquipment) rewards++;
        assertEquals(2, rewards);
    }

    @Test
    void badInputGivesItsErrorAndRunsNothing() {
        ServerPlayer p = holding("minecraft:air");
        assertEquals(List.of("Hold Kogasa equipment in your main hand"), run(p, "kogasa info"));
        run(p, "item replace entity @s weapon.mainhand with kogasa_addiction:kogasa_sword");
        MinecraftServer server = TestHost.server();
        // Range, syntax and unknown-subcommand errors come from the dispatcher's argument parsing
        // with its cursor marker, before any /kogasa logic runs.
        assertEquals(List.of("Double must not be more than 100.0, found 101.0", "...gasa grow 101<--[HERE]"), run(p, "kogasa grow 101"));
        assertEquals(List.of("Unknown or incomplete command, see below for error", "...ogasa grow<--[HERE]"), run(p, "kogasa grow"));
        assertEquals("Expected double", run(p, "kogasa grow abc").get(0));
        assertEquals(List.of("Incorrect argument for command", "kogasa frobnicate<--[HERE]"), run(p, "kogasa frobnicate"));
        assertEquals("Integer must not be less than 1, found 0", run(p, "kogasa enchant minecraft:sharpness 0").get(0));
        assertEquals(List.of("Can't find element 'minecraft:nope' of type 'minecraft:enchantment'"), run(p, "kogasa enchant minecraft:nope 1"));
        assertEquals("Unknown item 'minecraft:nope'", run(p, "kogasa reinforce minecraft:nope").get(0));
        // runCommand returns 0 for the incomplete setammo.
        assertEquals(0, server.runCommand(p, "kogasa setammo"));
        // After every rejected command, growth still reads 0.0, and the stack check expects null.
        assertEquals(0.0, KogasaEquipmentData.getGrowth(p.m_21205_()));
        assertNull(p.m_21205_().m_41783_());
    }
}
