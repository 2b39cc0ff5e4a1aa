/*
 * Drives the JEI anvil category through JeiStandIn and the Ponder scenes through PonderIndex,
 * after TestHost has created the server. Recipe counts per kind and registry names are checked
 * first. Then each recipe is replayed as a real AnvilUpdateEvent, so the displayed output and cost
 * must match what the anvil handler computes. Rendering is checked through the strings, colours
 * and slot tooltips the category draws.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import mezz.jei.api.JeiStandIn;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.foundation.PonderIndex;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.compat.jei.AnvilReinforcementCategory;
import net.quaverix.kogasa_addiction.compat.jei.AnvilReinforcementRecipe;
import net.quaverix.kogasa_addiction.compat.jei.RecipeKind;
import net.quaverix.kogasa_addiction.datagen.ModItemTagsProvider;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import org.junit.jupiter.api.Test;

/** J23, J24: the JEI anvil category and the Ponder scenes, as those hosts run them. */
class CompatTest {

    private static List<AnvilReinforcementRecipe> recipes(JeiStandIn jei) {
        return jei.recipes(AnvilReinforcementCategory.RECIPE_TYPE);
    }

    @Test
    void jeiListsTheAnvilRecipes() {
        // The server is created before JEI starts, as in the Ponder test.
        TestHost.server();
        JeiStandIn jei = JeiStandIn.start();
        IRecipeCategory<AnvilReinforcementRecipe> category = jei.category(AnvilReinforcementCategory.RECIPE_TYPE);
        assertEquals("Anvil Reinforcement", category.getTitle().getString());
        assertEquals("minecraft:anvil", String.valueOf(BuiltInRegistries.f_257033_.getKey(jei.catalysts(AnvilReinforcementCategory.RECIPE_TYPE).get(0).m_41720_())));
        Map<RecipeKind, Long> kinds = recipes(jei).stream().collect(Collectors.groupingBy(AnvilReinforcementRecipe::kind, Collectors.counting()));
        // 6 ability, 13 reinforcement, 8 ammo and 1 repair recipe, 28 in all.
        assertEquals(Map.of(RecipeKind.ABILITY, 6L, RecipeKind.REINFORCEMENT, 13L, RecipeKind.AMMO, 8L, RecipeKind.REPAIR, 1L), kinds);
        // Every ability recipe uses an ingot from the ABILITY_INGOTS tag, and all 6 ingots differ.
        List<Item> ingots = recipes(jei).stream().filter(r -> r.kind() == RecipeKind.ABILITY).map(r -> r.materials().get(0).m_41720_()).toList();
        assertTrue(ingots.stream().allMatch(i -> new ItemStack(i).m_204117_(ModItemTagsProvider.ABILITY_INGOTS)), ingots::toString);
        assertEquals(6, ingots.stream().distinct().count());

        Locale locale = Locale.getDefault();
        try {
            // Under a Turkish default locale, lower-casing "ABILITY" would give a dotless ı. The
            // check expects names built with root-locale lower-casing, and the finally restores
            // the locale for other tests.
            Locale.setDefault(Locale.forLanguageTag("tr-TR"));
            for (AnvilReinforcementRecipe r : recipes(jei))
                assertTrue(category.getRegistryName(r).m_135815_().startsWith("anvil/" + r.kind().name().toLowerCase(Locale.ROOT) + "/"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void eachRecipeShowsWhatTheAnvilGivesAndItsCost() {
        ServerPlayer player = TestHost.newPlayer();
        JeiStandIn jei = JeiStandIn.start();
        IRecipeCategory<AnvilReinforcementRecipe> category = jei.category(AnvilReinforcementCategory.RECIPE_TYPE);
        for (AnvilReinforcementRecipe r : recipes(jei)) {
            // Copies are posted with a base cost of 0, so the recipe's own stacks are not changed
            // by the handler.
            AnvilUpdateEvent event = new AnvilUpdateEvent(r.input().copy(), r.materials().get(0).copy(), "", 0, player);
            MinecraftForge.EVENT_BUS.post(event);
            ItemStack out = event.getOutput();
            String id = String.valueOf(category.getRegistryName(r));
            assertSame(r.output().m_41720_(), out.m_41720_(), id);
            assertEquals(KogasaEquipmentData.getReinforcements(out), KogasaEquipmentData.getReinforcements(r.output()), id);
            assertEquals(KogasaEquipmentData.getAbsorbedValue(out), KogasaEquipmentData.getAbsorbedValue(r.output()), id);
            assertEquals(KogasaAbilityData.getAbilities(out), KogasaAbilityData.getAbilities(r.output()), id);
            assertEquals(KogasaAbilityData.getAmmoType(out), KogasaAbilityData.getAmmoType(r.output()), id);
            assertEquals(KogasaAbilityData.getAmmoPotionId(out), KogasaAbilityData.getAmmoPotionId(r.output()), id);
            List<GuiGraphics.DrawnString> drawn = JeiStandIn.show(category, r).graphics.strings();
            // Exactly one string is drawn per recipe, and it must carry the cost the event
            // produced.
            assertEquals(List.of("Enchantment Cost: " + event.getCost()), drawn.stream().map(GuiGraphics.DrawnString::text).toList(), id);
        }
        AnvilReinforcementRecipe sword = recipes(jei).stream().filter(r -> r.kind() == RecipeKind.REINFORCEMENT).findFirst().orElseThrow();
        // The first reinforcement recipe is the diamond sword, with the same 3.0 absorbed value as
        // the anvil test.
        assertEquals(3.0, KogasaEquipmentData.getAbsorbedValue(sword.output()));
        assertEquals(List.of("minecraft:diamond_sword"), KogasaEquipmentData.getUsedMaterials(sword.output()));
    }

    @Test
    void costLineColourAndOutputHintFollowThePlayer() {
        ServerPlayer player = TestHost.newPlayer();
        JeiStandIn jei = JeiStandIn.start();
        IRecipeCategory<AnvilReinforcementRecipe> category = jei.category(AnvilReinforcementCategory.RECIPE_TYPE);
        AnvilReinforcementRecipe repair = recipes(jei).stream().filter(r -> r.kind() == RecipeKind.REPAIR).findFirst().orElseThrow();
        assertSame(ModItems.SAKUYA_KNIFE.get(), repair.output().m_41720_());
        JeiStandIn.Layout shown = JeiStandIn.show(category, repair);
        // For a fresh player the cost line has one colour and the output slot (index 2) has no
        // tooltip.
        assertEquals(-40864, shown.graphics.strings().get(0).color());
        assertTrue(shown.slots.get(2).tooltip().isEmpty());

        // After this player field is set to 30 and the server ticks, the colour changes and the
        // output tooltip appears. The first recipe listed is an ability recipe, and slot 0 shows
        // its input.
        player.f_36078_ = 30;
        TestHost.server().tick();
        AnvilReinforcementRecipe ability = recipes(jei).get(0);
        shown = JeiStandIn.show(category, ability);
        assertEquals(-8323296, shown.graphics.strings().get(0).color());
        assertEquals(List.of("Adds the ingot's ability"), shown.slots.get(2).tooltip().stream().map(Component::getString).toList());
        assertEquals(List.of(ability.input()), shown.slots.get(0).getItemStacks());
    }

    @Test
    void ponderRunsBothRegisteredScenes() {
        TestHost.server();
        // Only this mod's namespace is kept. Its two entries, the blast furnace and the Kogasa
        // ingot, both point at the one scene, which has the same title and three texts and must
        // run to its end.
        List<SceneBuilder> scenes = PonderIndex.startStandIn().stream()
                .filter(s -> s.entry().namespace().equals("kogasa_addiction")).toList();
        assertEquals(List.of("minecraft:blast_furnace", "kogasa_addiction:kogasa_ingot"),
                scenes.stream().map(s -> s.entry().component().toString()).toList());
        for (SceneBuilder scene : scenes) {
            assertEquals("kogasa_ingot_scene", scene.sceneId());
            assertEquals("Making Kogasa Ingots with a Blast Furnace", scene.getTitle());
            assertEquals(3, scene.texts().size());
            assertTrue(scene.texts().get(0).text.contains("blast furnace is lit"));
            assertTrue(scene.texts().get(2).text.contains("drops next to the furnace"));
            assertTrue(scene.finished());
        }
    }
}
