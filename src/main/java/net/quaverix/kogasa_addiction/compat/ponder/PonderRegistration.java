/*
 * During client-side mod setup, and only when ponder is loaded, this queues work that loads
 * KogasaPonderRegistrar by class name and invokes its static register() through reflection.
 */
package net.quaverix.kogasa_addiction.compat.ponder;

import net.quaverix.kogasa_addiction.KogasaAddiction;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "kogasa_addiction", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class PonderRegistration {

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        if (!ModList.get().isLoaded("ponder")) return;
        // The reflective call runs later through enqueueWork. Any Throwable from the lookup or the
        // call is logged and swallowed, so setup continues.
        event.enqueueWork(() -> {
            try {
                // The class name string must match KogasaPonderRegistrar's package and name
                // exactly; a mismatch only shows up as a logged error.
                var clazz = Class.forName("net.quaverix.kogasa_addiction.compat.ponder.KogasaPonderRegistrar");
                var method = clazz.getMethod("register");
                method.invoke(null);
            } catch (Throwable t) {
                KogasaAddiction.LOGGER.error("Failed to register Ponder plugin", t);
            }
        });
    }
}
