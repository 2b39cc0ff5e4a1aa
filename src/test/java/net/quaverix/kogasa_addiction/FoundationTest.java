package net.quaverix.kogasa_addiction;

import static org.junit.jupiter.api.Assertions.*;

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
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** J1-J5: the mod loads, its config cache, creative tabs, old ids and the first-join reward. */
class FoundationTest {

    @Test
    void modLoadsItsRegistriesAndConfig() {
        TestHost.server();
        long items = java.util.stream.StreamSupport.stream(ForgeRegistries.ITEMS.spliterator(), false)
                .filter(i -> ForgeRegistries.ITEMS.getKey(i).m_135827_().equals("kogasa_addiction")).count();
        assertEquals(21, items);
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("kogasa_addiction", "aya_arrow")));
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation("kogasa_addiction", "sakuya_knife")));
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.containsKey(new ResourceLocation("kogasa_addiction", "aya_arrow_tipping")));
        assertEquals(3, Config.MAX_REINFORCEMENTS.get());
    }

    @Test
    void configReloadRefreshesTheCache() {
        TestHost.server();
        double old = Config.CIRNO_INGOT_DROP_CHANCE.get();
        try {
            Config.CIRNO_INGOT_DROP_CHANCE.set(0.5);
            FMLJavaModLoadingContext.get().getModEventBus()
                    .post(new ModConfigEvent.Reloading(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "kogasa_addiction")));
            assertEquals(0.5, ModConfigCache.cirnoIngotDropChance);
        } finally {
            Config.CIRNO_INGOT_DROP_CHANCE.set(old);
        }
    }

    @Test
    void creativeTabsListTheModsItems() {
        TestHost.server();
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
        assertEquals(1, rewards(player).size());
        ItemStack reward = rewards(player).get(0);
        assertEquals(1, KogasaAbilityData.getAbilities(reward).size());
        assertEquals(0, KogasaEquipmentData.getReinforcements(reward));
        assertTrue(player.messages().stream().anyMatch(m -> m.contains("random ability")));

        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(1, rewards(player).size());
    }

    private static List<ItemStack> rewards(ServerPlayer player) {
        List<ItemStack> found = new java.util.ArrayList<>();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.m_41720_() instanceof IKogasaEquipment) found.add(stack);
        }
        return found;
    }
}
