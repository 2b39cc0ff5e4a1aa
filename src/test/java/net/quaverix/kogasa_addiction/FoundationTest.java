/*
 * Checks the mod's loading groundwork: how many items it registers, its entity types and recipe
 * serializer, how its config file is written, corrected and reloaded into ModConfigCache, its
 * creative tab entries, how old item ids are remapped, and the one-time first-join reward. Most
 * tests start the shared test host first. The config test points ModLoader.gameDir at a temporary
 * folder and restores it in a finally block, because the cached config values are static and
 * shared with every other test.
 */
package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.quaverix.kogasa_addiction.ability.KogasaAbility;
import net.quaverix.kogasa_addiction.ability.KogasaAbilityData;
import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.util.KogasaEquipmentData;
import net.quaverix.kogasa_addiction.util.ModConfigCache;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1-J5: the mod loads, its config cache, creative tabs, old ids and the first-join reward. */
class FoundationTest {

    @Test
    void modLoadsItsRegistriesAndConfig() {
        TestHost.server();
        // Counts registry entries whose key matches the mod id; exactly 21 must match, so adding
        // or removing an item means changing this number.
        long items = java.util.stream.StreamSupport.stream(ForgeRegistries.ITEMS.spliterator(), false)
                .filter(i -> ForgeRegistries.ITEMS.getKey(i).m_135827_().equals("kogasa_addiction")).count();
        assertEquals(21, items);
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("kogasa_addiction", "aya_arrow")));
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("kogasa_addiction", "sakuya_knife")));
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.containsKey(new ResourceLocation("kogasa_addiction", "aya_arrow_tipping")));
        assertEquals(3, Config.MAX_REINFORCEMENTS.get());
    }

    @Test
    void configFileIsWrittenCorrectedAndReloadedWhenChanged(@TempDir Path dir) throws IOException {
        TestHost.server();
        Path file = dir.resolve("config/kogasa_addiction-common.toml");
        try {
            // With gameDir redirected, loadConfigs writes a fresh file with default values into
            // the temporary folder.
            ModLoader.gameDir = dir;
            ModLoader.loadConfigs();
            String text = Files.readString(file);
            assertTrue(text.contains("#Range: 0.0 ~ 1.0\n\t\tcirnoIngotDropChance = 0.09\n"), text);
            // Makes three edits at once: a valid value (0.5), an out-of-range value (999) and a
            // value of the wrong type (the string "2").
            Files.writeString(file, text.replace("cirnoIngotDropChance = 0.09", "cirnoIngotDropChance = 0.5")
                    .replace("kogasaIngotSearchHeight = 8", "kogasaIngotSearchHeight = 999")
                    .replace("growthUnlockReinforcements = 3", "growthUnlockReinforcements = \"2\""));
            // A server tick picks up the changed file. The valid value is cached, the two bad ones
            // fall back to their defaults of 8 and 3, and the file itself is rewritten with the
            // corrected 8.
            TestHost.server().tick();
            assertEquals(0.5, ModConfigCache.cirnoIngotDropChance);
            assertEquals(8, ModConfigCache.kogasaIngotSearchHeight);
            assertEquals(3, ModConfigCache.growthUnlockReinforcements);
            assertTrue(Files.readString(file).contains("kogasaIngotSearchHeight = 8\n"));
            // Unparsable TOML must leave the last good values in the cache rather than resetting
            // them.
            Files.writeString(file, "[general\n");
            TestHost.server().tick();
            assertEquals(0.5, ModConfigCache.cirnoIngotDropChance);
        } finally {
            // Clearing gameDir and reloading restores the defaults; the check after the finally
            // block confirms that 0.09 is back.
            ModLoader.gameDir = null;
            ModLoader.loadConfigs();
        }
        assertEquals(0.09, ModConfigCache.cirnoIngotDropChance);
    }

    @Test
    void creativeTabsListTheModsItems() {
        TestHost.server();
        // Each of three vanilla tabs must list one specific mod item.
        List<ItemStack> combat = ModLoader.creativeTabContents(CreativeModeTabs.f_256797_);
        assertTrue(combat.stream().anyMatch(s -> s.m_41720_() == ModItems.AYA_BOW.get()));
        assertTrue(ModLoader.creativeTabContents(CreativeModeTabs.f_256869_).stream().anyMatch(s -> s.m_41720_() == ModItems.KOGASA_HOE.get()));
        assertTrue(ModLoader.creativeTabContents(CreativeModeTabs.f_256968_).stream().anyMatch(s -> s.m_41720_() == ModItems.SAKUYA_INGOT.get()));
    }

    @Test
    void oldArmourIdsMapToTenshiArmour() {
        TestHost.server();
        Map<ResourceLocation, Object> mapped = Map.copyOf(ModLoader.remapMissing(ForgeRegistries.Keys.ITEMS, List.of(
                new ResourceLocation("kogasa_addiction", "kogasa_helmet"),
                new ResourceLocation("kogasa_addiction", "kogasa_boots"),
                new ResourceLocation("kogasa_addiction", "kogasa_cape"))));
        assertSame(ModItems.TENSHI_HELMET.get(), mapped.get(new ResourceLocation("kogasa_addiction", "kogasa_helmet")));
        assertSame(ModItems.TENSHI_BOOTS.get(), mapped.get(new ResourceLocation("kogasa_addiction", "kogasa_boots")));
        assertNull(mapped.get(new ResourceLocation("kogasa_addiction", "kogasa_cape")));
    }

    @Test
    void firstJoinRewardIsGivenOnce() {
        ServerPlayer player = TestHost.newPlayer();
        // A new player gets exactly one Kogasa item, carrying one ability and no reinforcements,
        // and a message mentioning the random ability.
        assertEquals(1, rewards(player).size());
        ItemStack reward = rewards(player).get(0);
        assertEquals(1, KogasaAbilityData.getAbilities(reward).size());
        assertEquals(0, KogasaEquipmentData.getReinforcements(reward));
        assertTrue(player.messages().stream().anyMatch(m -> m.contains("random ability")));

        // Posting the login event again must not hand out a second reward.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, rewards(player).size());
    }

    /**
     * Collects every stack in the whole inventory whose item implements IKogasaEquipment.
     */
    private static List<ItemStack> rewards(ServerPlayer player) {
        List<ItemStack> found = new java.util.ArrayList<>();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.m_41720_() instanceof IKogasaEquipment) found.add(stack);
        }
        return found;
    }
}
