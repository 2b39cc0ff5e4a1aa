/*
 * Drives PlayerActions.run with console action lines such as anvil, attack, use, mine, craft,
 * tooltip, creative and relog. It checks both the lines reported and the world state afterwards.
 * Setup goes through server.runCommand with vanilla and mod commands, and config values are
 * overridden only for a block of code through with. Each player is cleared and moved to a fresh
 * spot high above the ground, so blocks placed and entities spawned by one test stay away from the
 * others.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.entity.projectile.SakuyaKnifeEntity;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.client.PlayerActions;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

/** The console's action lines (PlayerActions), played as the start command runs them. */
class PlayerActionsTest {
    /**
     * Static and only increased, so every player() call across all tests gets a new x 40 blocks
     * past the last one: the first is 5040, the second 5080.
     */
    private static int spot;
    private final MinecraftServer server = TestHost.server();

    private static ServerPlayer player() {
        ServerPlayer p = TestHost.newPlayer();
        p.getInventory().clearContent();
        p.setPos(5000 + 40 * ++spot, 150, 5000);
        return p;
    }

    /**
     * Fails the test, with the action line as the message, when run returns false. Otherwise it
     * returns every reported line in order.
     */
    private static List<String> act(ServerPlayer p, String line) {
        List<String> out = new ArrayList<>();
        assertTrue(PlayerActions.run(p, line, out::add), line);
        return out;
    }

    private void cmd(ServerPlayer p, String... lines) {
        // A command must report a result above 0, or the test fails with that command as the
        // message.
        for (String line : lines) assertTrue(server.runCommand(p, line) > 0, line);
    }

    /**
     * Sets the value, runs the body and restores the old value in finally, even when the body
     * fails. No reload event is posted here.
     */
    private static <T> void with(ForgeConfigSpec.ConfigValue<T> value, T v, Runnable body) {
        T old = value.get();
        try { value.set(v); body.run(); } finally { value.set(old); }
    }

    private static LivingEntity zombie(ServerPlayer p) {
        LivingEntity zombie = EntityType.ZOMBIE.create(p.level());
        // Two blocks east of the player at the same height, within the 3-block attack reach that
        // the attack action reports.
        zombie.setPos(p.getX() + 2, p.getY(), p.getZ());
        p.level().addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Sets the block one below the player's block and dx to the east, with flag 3. It returns the
     * position as "x y z" for use in action lines; for example, a player at 5040 150 5000 with dx
     * = 2 gives "5042 149 5000".
     */
    private static String place(ServerPlayer p, int dx, Block block) {
        BlockPos pos = p.blockPosition().offset(dx, -1, 0);
        p.level().setBlock(pos, block.defaultBlockState(), 3);
        return pos.getX() + " " + pos.getY() + " " + pos.getZ();
    }

    private static int count(ServerPlayer p, Item item) {
        int n = 0;
        // Sums the counts across every slot, so split stacks are all included.
        for (int i = 0; i < p.getInventory().getContainerSize(); i++) if (p.getInventory().getItem(i).is(item)) n += p.getInventory().getItem(i).getCount();
        return n;
    }

    /**
     * Item types of the item entities within 5 blocks of the player on each axis.
     */
    private static List<Item> drops(ServerPlayer p) {
        return p.level().getEntitiesOfClass(ItemEntity.class, new AABB(p.getX() - 5, p.getY() - 5, p.getZ() - 5, p.getX() + 5, p.getY() + 5, p.getZ() + 5))
                .stream().map(e -> e.getItem().getItem()).toList();
    }

    @Test
    void anvilReinforcesAndInfusesWhenTheLevelsAreThere() {
        ServerPlayer p = player();
        cmd(p, "item replace entity @s weapon.mainhand with kogasa_addiction:kogasa_sword",
                "item replace entity @s weapon.offhand with minecraft:diamond_sword");
        // tick is read before any action, so the test can count how many actions advanced the
        // server.
        int cost = Config.REINFORCEMENT_COST.get(), tick = server.m_129921_();
        // With no levels the anvil is refused and reports "Not taken", yet the action still
        // advances the server by one tick.
        assertEquals(List.of("Anvil: 1 Kogasa Sword for " + cost + " levels", "Not taken: 0 levels held"), act(p, "anvil"));
        assertEquals(0, KogasaEquipmentData.getReinforcements(p.getMainHandItem()));
        assertEquals(tick + 1, server.m_129921_());

        // With f_36078_ at cost + 2, the anvil succeeds, uses up the off-hand item, and leaves 2,
        // which the test asserts.
        p.f_36078_ = cost + 2;
        act(p, "anvil");
        assertEquals(1, KogasaEquipmentData.getReinforcements(p.getMainHandItem()));
        assertTrue(p.getOffhandItem().isEmpty());
        assertEquals(2, p.f_36078_);
        assertTrue(p.messages().contains("[Advancement] kogasa_addiction:first_upgrade"));

        p.f_36078_ = 30;
        // With 30 in f_36078_, three cirno ingots add the CIRNO ability and use only one ingot, so
        // 2 remain.
        cmd(p, "item replace entity @s weapon.offhand with kogasa_addiction:cirno_ingot 3");
        act(p, "anvil");
        assertEquals(List.of(KogasaAbility.CIRNO), KogasaAbilityData.getAbilities(p.getMainHandItem()));
        assertEquals(2, p.getOffhandItem().getCount());

        ItemStack sword = p.getMainHandItem();
        cmd(p, "item replace entity @s weapon.offhand with air");
        assertEquals(List.of("The anvil needs an item in the main hand and one in the off hand"), act(p, "anvil"));
        assertSame(sword, p.getMainHandItem());
        // The three anvil actions that ran each advanced one tick, giving tick + 3. The refused
        // action with an empty off hand did not tick.
        assertEquals(tick + 3, server.m_129921_(), "a wrong action does not tick");
    }

    @Test
    void attackHitsTheNearestMobWithTheSwordsAbility() {
        ServerPlayer p = player();
        assertEquals(List.of("Nothing to attack within 3.0 blocks"), act(p, "attack"));
        // The first attack runs before any sword or mob exists, so it must report that nothing is
        // in reach.
        cmd(p, "item replace entity @s weapon.mainhand with kogasa_addiction:kogasa_sword", "kogasa addability cirno");
        LivingEntity slowed = zombie(p);
        // The nested overrides force the slow on the target and rule out the self-slow, so the
        // checks below do not depend on random rolls.
        with(Config.CIRNO_SLOW_CHANCE, 1.0, () -> with(Config.CIRNO_SELF_SLOW_CHANCE, 0.0, () -> act(p, "attack")));
        assertTrue(slowed.hasEffect(MobEffects.f_19597_));
        assertTrue(slowed.getHealth() < 20 && slowed.isAlive());
        assertEquals(1, p.getMainHandItem().getDamageValue(), "hurtEnemy");
        // Removing the slowed zombie makes the next zombie, spawned at the same spot, the nearest
        // target.
        slowed.discard();

        cmd(p, "item replace entity @s weapon.mainhand with kogasa_addiction:kogasa_sword", "kogasa addability koishi");
        LivingEntity crit = zombie(p);
        with(Config.KOISHI_CRIT_MULTIPLIER, 2.0, () -> with(Config.KOISHI_CRIT_CHANCE, 0.8, () -> {
            p.getRandom().setSeed(0); // a fixed seed whose first roll (0.73) crits
            act(p, "attack");
        }));
        assertTrue(crit.getHealth() <= 20 - 12, "the 4 cancelled, a magic 4*2*2 lands past the 4 of the hurt cooldown");
        crit.discard();

        cmd(p, "item replace entity @s weapon.mainhand with kogasa_addiction:kogasa_sword", "kogasa addability aya");
        // At 1 health the zombie dies from the attack, which must raise the sword's news value
        // above 0.
        zombie(p).setHealth(1);
        act(p, "attack");
        assertTrue(KogasaAbilityData.getNewsValue(p.getMainHandItem()) > 0);
    }

    @Test
    void useDrawsTheBowChargesTheCrossbowAndThrowsTheKnife() {
        ServerPlayer p = player();
        // An empty main hand is reported and nothing else happens.
        assertEquals(List.of("Nothing in the main hand to use"), act(p, "use"));
        cmd(p, "item replace entity @s weapon.mainhand with kogasa_addiction:aya_bow", "item replace entity @s weapon.offhand with minecraft:arrow 4");
        // A 20-tick draw with 4 arrows in the off hand uses one of them and spawns exactly one
        // arrow owned by this player within 80 blocks.
        assertEquals(List.of("Used Aya Bow, released after 20 ticks"), act(p, "use"));
        assertEquals(3, p.getOffhandItem().getCount());
        assertEquals(1, p.level().getEntitiesOfClass(AbstractArrow.class, new AABB(p.getX() - 80, 0, p.getZ() - 80, p.getX() + 80, 300, p.getZ() + 80))
                .stream().filter(a -> a.getOwner() == p).count());

        cmd(p, "item replace entity @s weapon.mainhand with minecraft:crossbow");
        // "use 25" holds the use key long enough to charge the crossbow. A plain "use" then fires
        // it, and the off-hand arrows drop from 3 to 2.
        act(p, "use 25");
        assertTrue(CrossbowItem.isCharged(p.getMainHandItem()));
        assertEquals(List.of("Used Crossbow"), act(p, "use"));
        assertFalse(CrossbowItem.isCharged(p.getMainHandItem()));
        assertEquals(2, p.getOffhandItem().getCount());

        cmd(p, "item replace entity @s weapon.mainhand with kogasa_addiction:sakuya_knife");
        // A 10-tick hold throws the knife, so the main hand empties and a knife entity owned by
        // the player appears.
        act(p, "use 10");
        assertTrue(p.getMainHandItem().isEmpty());
        assertTrue(p.level().getEntitiesOfClass(SakuyaKnifeEntity.class, new AABB(p.getX() - 80, 0, p.getZ() - 80, p.getX() + 80, 300, p.getZ() + 80))
                .stream().anyMatch(k -> k.getOwner() == p));
    }

    @Test
    void useOnABlockStripsPlacesAndOpensTheEnchantingTable() {
        ServerPlayer p = player();
        // The log sits under the player and the stone two blocks east; each string is used as
        // coordinates in later use lines.
        String log = place(p, 0, Blocks.OAK_LOG), stone = place(p, 2, Blocks.STONE);
        cmd(p, "item replace entity @s weapon.mainhand with kogasa_addiction:fumo");
        // Key code 340 is held, and a tick lets the server see it before the use. It is released
        // and ticked again in finally, so isShiftKeyDown must be false afterwards and the key
        // state does not leak into later steps.
        InputConstants.setKeyDown(340, true);
        server.tick();
        try {
            assertEquals(List.of("Used Fumo on minecraft:oak_log: handled by a listener, now minecraft:stripped_oak_log"), act(p, "use " + log));
        } finally {
            InputConstants.setKeyDown(340, false);
            server.tick();
        }
        assertFalse(p.isShiftKeyDown());

        // The axe goes straight into the selected slot with 3 reinforcements. One use on a birch
        // log must add one GROWTH_PER_USE and 1 damage.
        ItemStack axe = new ItemStack(ModItems.KOGASA_AXE.get());
        KogasaEquipmentData.setReinforcements(axe, 3);
        p.getInventory().setItem(p.getInventory().selected, axe);
        act(p, "use " + place(p, 4, Blocks.BIRCH_LOG));
        assertEquals(Config.GROWTH_PER_USE.get(), KogasaEquipmentData.getGrowth(axe), 1e-12);
        assertEquals(1, axe.getDamageValue());

        cmd(p, "item replace entity @s weapon.mainhand with minecraft:iron_block 2");
        // Placing on the stone uses one of the 2 iron blocks. At the second stone, 6 blocks east,
        // a forced Tenshi chance makes the use FAIL; the ingot appears instead and the hand still
        // holds 1.
        assertTrue(act(p, "use " + stone).get(0).endsWith("placed minecraft:iron_block above"));
        assertEquals(1, p.getMainHandItem().getCount());
        String high = place(p, 6, Blocks.STONE);
        with(Config.TENSHI_INGOT_CHANCE, 1.0, () -> assertEquals(List.of("Used Block of Iron on minecraft:stone: FAIL"), act(p, "use " + high)));
        assertEquals(1, count(p, ModItems.TENSHI_INGOT.get()), "placement cancelled: the ingot instead");
        assertEquals(1, p.getMainHandItem().getCount());

        String table = place(p, -3, Blocks.ENCHANTING_TABLE);
        cmd(p, "item replace entity @s weapon.mainhand with minecraft:book");
        // Using a book on the enchanting table opens an EnchantmentMenu and moves the book into
        // it, leaving the hand empty. The tooltip action then closes the menu and the book returns
        // to the inventory.
        assertTrue(act(p, "use " + table).get(0).matches("Enchanting table with 1 Book: offers \\d+, \\d+, \\d+ levels"));
        assertInstanceOf(EnchantmentMenu.class, p.containerMenu);
        assertTrue(p.getMainHandItem().isEmpty());
        act(p, "tooltip");
        assertNull(p.containerMenu);
        assertEquals(1, count(p, Items.BOOK));
        // The coordinates 0 300 0 hold no block, so the use line is rejected with a message.
        assertEquals(List.of("No block at 0 300 0"), act(p, "use 0 300 0"));
    }

    @Test
    void mineRemovesTheBlockDropsItsLootAndWearsTheTool() {
        ServerPlayer p = player();
        cmd(p, "item replace entity @s weapon.mainhand with kogasa_addiction:kogasa_pickaxe");
        String ice = place(p, 0, Blocks.ICE);
        // With the Cirno chance forced, mining ice reports no drops, yet one cirno ingot lies
        // nearby as an item entity. The pickaxe takes 1 damage.
        with(Config.CIRNO_INGOT_DROP_CHANCE, 1.0, () -> assertEquals(List.of("Mined minecraft:ice, no drops"), act(p, "mine " + ice)));
        // This is the spot place(p, 0, …) filled, directly under the player.
        assertTrue(p.level().getBlockState(p.blockPosition().offset(0, -1, 0)).isAir());
        assertEquals(List.of(ModItems.CIRNO_INGOT.get()), drops(p));
        assertEquals(1, p.getMainHandItem().getDamageValue(), "mineBlock");

        // The f_44985_ enchantment at level 1 makes the same ice drop 1 Ice. Removing the
        // Enchantments tag before the stone restores plain drops, so the stone gives Cobblestone.
        p.getMainHandItem().enchant(net.minecraft.world.item.enchantment.Enchantments.f_44985_, 1);
        String silk = place(p, 0, Blocks.ICE);
        with(Config.CIRNO_INGOT_DROP_CHANCE, 1.0, () -> assertEquals(List.of("Mined minecraft:ice, dropped 1 Ice"), act(p, "mine " + silk)));
        p.getMainHandItem().getTag().remove("Enchantments");
        assertEquals(List.of("Mined minecraft:stone, dropped 1 Cobblestone"), act(p, "mine " + place(p, 3, Blocks.STONE)));
        assertEquals(List.of("No block to mine at 0 300 0"), act(p, "mine 0 300 0"));
    }

    @Test
    void craftTooltipCreativeRelogAndTheScreenshotKey() {
        ServerPlayer p = player();
        String arrow = "kogasa_addiction:aya_arrow";
        // Nine tokens in grid order: four Aya arrows, a lingering poison potion in the middle, and
        // four more Aya arrows. The result is 8 Aya arrows carrying potion f_43584_ in slot 0. The
        // same grid with sticks matches no recipe.
        String grid = (arrow + " ").repeat(4) + "minecraft:lingering_potion{Potion:\"minecraft:poison\"} " + (arrow + " ").repeat(4);
        assertEquals(List.of("Crafted 8 Aya Arrow"), act(p, "craft " + grid.strip()));
        assertSame(Potions.f_43584_, PotionUtils.m_43579_(p.getInventory().getItem(0)));
        assertEquals(List.of("No recipe matches that grid"), act(p, "craft " + grid.replace(arrow, "minecraft:stick").strip()));

        cmd(p, "item replace entity @s weapon.mainhand with kogasa_addiction:kogasa_sword");
        // Key code 340 is held only while the tooltip is read, and releaseAll in finally clears
        // every key.
        InputConstants.setKeyDown(340, true);
        try {
            assertTrue(act(p, "tooltip").contains("Reinforcement: 0/3"));
        } finally {
            InputConstants.releaseAll();
        }
        assertTrue(act(p, "creative").stream().anyMatch(l -> l.startsWith("combat: ") && l.contains("Aya Bow")));

        int rewards = 0;
        // Counts IKogasaEquipment items in slots 0 to 40 before and after relog. Equal counts show
        // that rejoining gave no second first-join reward.
        for (int i = 0; i < 41; i++) if (p.getInventory().getItem(i).getItem() instanceof IKogasaEquipment) rewards++;
        assertEquals(List.of(p.getName().getString() + " left the game", p.getName().getString() + " joined the game"), act(p, "relog"));
        int after = 0;
        for (int i = 0; i < 41; i++) if (p.getInventory().getItem(i).getItem() instanceof IKogasaEquipment) after++;
        assertEquals(rewards, after, "no second first-join reward");

        // Key code 291 is pressed and released, and a tick processes it. With the chance forced to
        // 1 and the cooldown at 0, exactly one Aya ingot must appear.
        with(Config.SHOOT_INGOT_CHANCE, 1.0, () -> with(Config.SHOOT_COOLDOWN_SECONDS, 0, () -> {
            InputConstants.setKeyDown(291, true);
            InputConstants.setKeyDown(291, false);
            server.tick();
        }));
        assertEquals(1, count(p, ModItems.AYA_INGOT.get()));
        // "kogasa info" is not an action line that run accepts, so it must return false.
        assertFalse(PlayerActions.run(p, "kogasa info", s -> {}));
    }
}
