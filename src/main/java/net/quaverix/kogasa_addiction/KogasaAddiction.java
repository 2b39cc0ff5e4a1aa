/*
 * Runs once when Forge loads the mod. The constructor attaches the deferred registers for items,
 * entity types and recipe serializers to the mod event bus, so their entries are created when the
 * registry events fire. It then registers Config.SPEC as the COMMON config.
 */
package net.quaverix.kogasa_addiction;

import net.quaverix.kogasa_addiction.entity.ModEntities;
import net.quaverix.kogasa_addiction.item.ModItems;
import net.quaverix.kogasa_addiction.recipe.ModRecipes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class Forge constructs. Every handler subscribes itself with @Mod.EventBusSubscriber; only
 * the registers and the config are handed to Forge here.
 */
@Mod("kogasa_addiction")
public class KogasaAddiction {
    /**
     * Shared logger named after the mod id, open to any class in the mod.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("kogasa_addiction");

    public KogasaAddiction() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The registers are attached in the constructor because that runs before the registry
        // events fire; a register attached later would miss them.
        ModItems.ITEMS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModRecipes.RECIPE_SERIALIZERS.register(modEventBus);
        // COMMON makes the spec load on both the client and the dedicated server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
