/*
 * Checks that the mod's data generator reproduces the committed generated resources exactly, and
 * that a running test host loads that output as tags, recipes and advancements. The remaining
 * tests drive a fresh player through inventory changes, equipment growth, reinforcement and Cirno
 * revives. Each test then reads the player's message log, where every award appears as a line of
 * the form "[Advancement] kogasa_addiction:<path>". The awarded helper counts those lines, so a
 * count of 1 shows a single award and a count of 2 would show a repeated one. The id helper builds
 * every mod resource location these checks use.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.quaverix.kogasa_addiction.Config;
import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.datagen.ModItemTagsProvider;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.recipe.AyaArrowTippingRecipe;
import net.quaverix.kogasa_addiction.util.KogasaAdvancementHelper;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J10 advancements granted by state and by id; J25 datagen and its output as the host reads it back. */
class DatagenAdvancementTest {

    /**
     * Fails on any drift between the generator and the files under src/generated/resources, so
     * regenerated output has to be committed with any datagen change.
     */
    @Test
    void datagenCommandRegeneratesTheCommittedOutput(@TempDir Path out) throws IOException {
        TestHost.server();
        net.minecraft.data.Main.main(new String[]{out.toString()});
        Map<String, String> generated = files(out), committed = files(Path.of("src/generated/resources"));
        // Comparing the key sets first makes an extra or a missing generated file fail on its own,
        // before any file contents are compared.
        assertEquals(committed.keySet(), generated.keySet());
        committed.forEach((path, text) -> assertEquals(text, generated.get(path), path));
        // Without this check, two empty directories would pass both comparisons above.
        assertTrue(generated.containsKey("data/kogasa_addiction/advancements/cirno_revive.json"));
    }

    @Test
    void hostReadsTheGeneratedTagsRecipesAndAdvancements() {
        MinecraftServer server = TestHost.server();
        // Each of the five Kogasa tools must sit in the tag it is checked against here, as read
        // from the generated tag files.
        assertTrue(new ItemStack(ModItems.KOGASA_SWORD.get()).m_204117_(ItemTags.f_271388_));
        assertTrue(new ItemStack(ModItems.KOGASA_PICKAXE.get()).m_204117_(ItemTags.f_271360_));
        assertTrue(new ItemStack(ModItems.KOGASA_AXE.get()).m_204117_(ItemTags.f_271207_));
        assertTrue(new ItemStack(ModItems.KOGASA_SHOVEL.get()).m_204117_(ItemTags.f_271138_));
        assertTrue(new ItemStack(ModItems.KOGASA_HOE.get()).m_204117_(ItemTags.f_271298_));
        // The vanilla item must still be in the same tag, so the generated tag adds entries to the
        // vanilla list rather than replacing it.
        assertTrue(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("iron_sword"))).m_204117_(ItemTags.f_271388_), "vanilla swords are kept");
        // Tools must not leak into each other's tags.
        assertFalse(new ItemStack(ModItems.KOGASA_AXE.get()).m_204117_(ItemTags.f_271388_));
        // All six ingots must be in ABILITY_INGOTS; each ingot's name is the failure message, so a
        // missing one is identified.
        for (Item ingot : List.of(ModItems.KOGASA_INGOT.get(), ModItems.AYA_INGOT.get(), ModItems.CIRNO_INGOT.get(),
                ModItems.KOISHI_INGOT.get(), ModItems.TENSHI_INGOT.get(), ModItems.SAKUYA_INGOT.get()))
            assertTrue(new ItemStack(ingot).m_204117_(ModItemTagsProvider.ABILITY_INGOTS), ingot.toString());
        assertFalse(new ItemStack(ModItems.KOGASA_SWORD.get()).m_204117_(ModItemTagsProvider.ABILITY_INGOTS));
        // Builds a damage source from the koishi_ranged damage type key and requires the generated
        // damage type tag to give it BYPASSES_ARMOR.
        assertTrue(server.m_129783_().damageSources().source(ResourceKey.create(Registries.f_268580_,
                id("koishi_ranged"))).is(DamageTypeTags.BYPASSES_ARMOR));

        // The grid has no menu; slots are numbered row by row, so 2, 5 and 8 form the right-hand
        // column from top to bottom.
        TransientCraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        grid.setItem(2, new ItemStack(ModItems.KOGASA_INGOT.get()));
        grid.setItem(5, new ItemStack(ModItems.KOGASA_INGOT.get()));
        grid.setItem(8, new ItemStack(Items.f_42398_));
        // getRecipeFor must find a match, or orElseThrow fails the test; assemble then builds the
        // result from the same grid.
        ItemStack sword = server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, server.m_129783_())
                .orElseThrow().assemble(grid, null);
        assertSame(ModItems.KOGASA_SWORD.get(), sword.m_41720_());
        // With a third ingot in place of the bottom item, no crafting recipe may match, so the
        // sword recipe depends on its bottom ingredient.
        grid.setItem(8, new ItemStack(ModItems.KOGASA_INGOT.get()));
        assertTrue(server.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, server.m_129783_()).isEmpty());
        // The custom recipe must be loaded under its id as an AyaArrowTippingRecipe, not under
        // some other recipe class.
        assertInstanceOf(AyaArrowTippingRecipe.class, server.getRecipeManager().byKey(id("aya_arrow_tipping")).orElseThrow());

        // Covers the root advancement, a few named advancements, and a recipe-unlock advancement
        // stored under recipes/combat.
        for (String adv : List.of("root", "cirno_revive", "seven_slots", "tenshi_height_challenge", "recipes/combat/kogasa_sword"))
            assertNotNull(server.getAdvancements().getAdvancement(id(adv)), adv);
    }

    @Test
    void receivingAKogasaIngotAwardsObtainKogasaIngot() {
        ServerPlayer player = TestHost.newPlayer();
        // An Aya ingot is added first, to show that other ingots do not award obtain_kogasa_ingot.
        player.getInventory().add(new ItemStack(ModItems.AYA_INGOT.get()));
        assertEquals(0, awarded(player, "obtain_kogasa_ingot"));
        player.getInventory().add(new ItemStack(ModItems.KOGASA_INGOT.get()));
        assertEquals(1, awarded(player, "obtain_kogasa_ingot"));
        // The same pickup also unlocks the sword recipe advancement.
        assertEquals(1, awarded(player, "recipes/combat/kogasa_sword"));
        assertEquals(0, awarded(player, "ingot_collector"), "needs all six ingots");
        for (Item ingot : List.of(ModItems.CIRNO_INGOT.get(), ModItems.KOISHI_INGOT.get(), ModItems.TENSHI_INGOT.get(), ModItems.SAKUYA_INGOT.get()))
            player.getInventory().add(new ItemStack(ingot));
        // A second Kogasa ingot completes the check: ingot_collector is awarded now that all six
        // are held, and obtain_kogasa_ingot stays at one.
        player.getInventory().add(new ItemStack(ModItems.KOGASA_INGOT.get()));
        assertEquals(1, awarded(player, "ingot_collector"));
        assertEquals(1, awarded(player, "obtain_kogasa_ingot"), "awarded once");
        assertEquals(0, awarded(player, "tenshi_height_challenge"), "the player is not at height 300");
        player.setPos(0, 310, 0);
        player.getInventory().add(new ItemStack(ModItems.TENSHI_INGOT.get()));
        assertEquals(1, awarded(player, "tenshi_height_challenge"));
    }

    @Test
    void oneKogasaToolAwardsFirstGearButNotTheFullSet() {
        // The first-join reward is switched off only while the player is created, so the player
        // starts without a Kogasa item. The finally block switches it back on even if creation
        // throws, so later tests still get the reward.
        Config.ENABLE_FIRST_JOIN_REWARD.set(false);
        ServerPlayer player;
        try { player = TestHost.newPlayer(); } finally { Config.ENABLE_FIRST_JOIN_REWARD.set(true); }
        player.getInventory().add(new ItemStack(ModItems.KOGASA_SWORD.get()));
        assertEquals(1, awarded(player, "first_gear"));
        assertEquals(0, awarded(player, "full_set"));
    }

    @Test
    void cirnoReviveGrantsItsAdvancementOnce() {
        ServerPlayer player = TestHost.newPlayer();
        ItemStack sword = new ItemStack(ModItems.KOGASA_SWORD.get());
        KogasaAbilityData.addAbility(sword, KogasaAbility.CIRNO);
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        // Grows the sword before the revive loop.
        player.getServer().runCommand(player, "kogasa grow 3");
        // Each pass must add exactly one "Cirno saved your item" message, so the revive fires on
        // both passes. The check after the loop then shows the advancement was counted only once
        // across the two.
        for (int revive = 1; revive <= 2; revive++) {
            sword.m_41721_(sword.m_41776_() - 1);
            player.getServer().tick();
            assertEquals(revive, player.messages().stream().filter(m -> m.startsWith("Cirno saved your item")).count());
        }
        assertEquals(1, awarded(player, "cirno_revive"));
        // Granting an advancement that was already awarded, or an id that does not exist, must add
        // no message and must not throw.
        int before = player.messages().size();
        KogasaAdvancementHelper.grant(player, "cirno_revive");
        KogasaAdvancementHelper.grant(player, "no_such_advancement");
        assertEquals(before, player.messages().size());
    }

    @Test
    void growthGrantsByEquipmentState() {
        ServerPlayer player = TestHost.newPlayer();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.KOGASA_SWORD.get()));
        // A small growth awards only start_growth; the six listed advancements stay unawarded at
        // this stage.
        player.getServer().runCommand(player, "kogasa grow 0.05");
        assertEquals(1, awarded(player, "start_growth"));
        for (String adv : List.of("max_growth", "six_slots", "high_stats", "first_upgrade", "first_ability", "wind_god_girl"))
            assertEquals(0, awarded(player, adv), adv);
        player.getServer().runCommand(player, "kogasa grow 0.3");
        assertEquals(1, awarded(player, "six_slots"));
        assertEquals(0, awarded(player, "seven_slots"));
        // Reinforcing with an iron sword through the command awards first_upgrade.
        player.getServer().runCommand(player, "kogasa reinforce minecraft:iron_sword");
        assertEquals(1, awarded(player, "first_upgrade"));
        player.getServer().runCommand(player, "kogasa grow 3");
        for (String adv : List.of("max_growth", "seven_slots", "high_stats"))
            assertEquals(1, awarded(player, adv), adv);
        // start_growth is still counted once after every later growth step, so re-checking
        // equipment state does not award it again.
        assertEquals(1, awarded(player, "start_growth"));
    }

    @Test
    void bowsGrantByArrowCountAndCrossbowsByAutoReload() {
        ServerPlayer player = TestHost.newPlayer();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.AYA_BOW.get()));
        player.getServer().runCommand(player, "kogasa grow 1.5");
        assertEquals(1, awarded(player, "wind_god_girl"));
        assertEquals(0, awarded(player, "moon_veteran"));
        // A bow that has grown enough for wind_god_girl still does not award kappa_tech.
        assertEquals(0, awarded(player, "kappa_tech"), "a bow has no auto-reload");
        player.getServer().runCommand(player, "kogasa grow 1");
        assertEquals(1, awarded(player, "moon_veteran"));
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.AYA_CROSSBOW.get()));
        // The crossbow steps 1.9 and then 0.1 bracket the kappa_tech condition: the first leaves
        // it unawarded, and the small second step is what awards it.
        player.getServer().runCommand(player, "kogasa grow 1.9");
        assertEquals(0, awarded(player, "kappa_tech"));
        player.getServer().runCommand(player, "kogasa grow 0.1");
        assertEquals(1, awarded(player, "kappa_tech"));
    }

    /**
     * Counts exact matches only, so a message for another advancement whose path merely starts
     * with the same text is not counted.
     */
    private static long awarded(ServerPlayer player, String path) {
        return player.messages().stream().filter(m -> m.equals("[Advancement] kogasa_addiction:" + path)).count();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("kogasa_addiction", path);
    }

    /**
     * Maps each regular file under root to its text, keyed by its path relative to root.
     * Directories, including root itself, are filtered out.
     */
    private static Map<String, String> files(Path root) throws IOException {
        // The walk stream holds open directory handles, so it is closed by try-with-resources.
        try (Stream<Path> walk = Files.walk(root)) {
            return walk.filter(Files::isRegularFile).collect(Collectors.toMap(
                    p -> root.relativize(p).toString().replace('\\', '/'), p -> {
                        try {
                            return Files.readString(p);
                        } catch (IOException e) {
                            // The value mapper of toMap cannot throw a checked exception, so a
                            // read failure is wrapped and stops the collection.
                            throw new RuntimeException(e);
                        }
                    }));
        }
    }
}
