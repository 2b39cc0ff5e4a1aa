/*
 * Holds configuration values in static fields so they can be read without going to Config; both
 * the Loading and the Reloading config events call refresh, and until the first of them the field
 * initializers apply.
 */
package net.quaverix.kogasa_addiction.util;

import net.quaverix.kogasa_addiction.Config;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Mixin 专用的配置缓存。
 * 在配置加载/重载时自动刷新。
 */
public class MixinConfigCache {

    public static boolean enableBlastFurnaceIngot = true;
    public static float blastFurnaceIngotChance = 0.005f;
    public static int growthUnlockReinforcements = 3;

    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent.Loading event) {
        refresh();
    }

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        refresh();
    }

    private static void refresh() {
        // The config value is narrowed to float for storage.
        blastFurnaceIngotChance = Config.KOGASA_INGOT_CHANCE.get().floatValue();
        growthUnlockReinforcements = Config.GROWTH_UNLOCK_REINFORCEMENTS.get();
    }
}
