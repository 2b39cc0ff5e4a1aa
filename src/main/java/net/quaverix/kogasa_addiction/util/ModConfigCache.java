/*
 * Keeps static copies of five Config values so other code can read them as plain fields. Each
 * holds the default shown below until a mod config Loading or Reloading event calls refresh.
 */
package net.quaverix.kogasa_addiction.util;

import net.quaverix.kogasa_addiction.Config;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModConfigCache {
    // Кэшированные значения
    public static float kogasaIngotChance = 0.001f;
    public static int growthUnlockReinforcements = 3;
    public static double cirnoIngotDropChance = 0.09;
    public static int kogasaIngotSearchHeight = 8;
    // --- Кэш для разброса мультивыстрела ---
    public static float rangedMultishotSpread = 8.0f; // Значение по умолчанию

    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent.Loading event) {
        refresh();
    }

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        refresh();
    }

    /**
     * Overwrites all five fields on each event. The ingot chance and the multishot spread are
     * narrowed to float here.
     */
    private static void refresh() {
        kogasaIngotChance = Config.KOGASA_INGOT_CHANCE.get().floatValue();
        growthUnlockReinforcements = Config.GROWTH_UNLOCK_REINFORCEMENTS.get();
        cirnoIngotDropChance = Config.CIRNO_INGOT_DROP_CHANCE.get();
        kogasaIngotSearchHeight = Config.KOGASA_INGOT_SEARCH_HEIGHT.get();
        // --- Обновляем кэш разброса из конфига ---
        rangedMultishotSpread = Config.RANGED_MULTISHOT_SPREAD.get().floatValue(); // Читаем значение из конфига
    }
}
