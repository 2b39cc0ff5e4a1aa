/*
 * Defines the client-only timestop key mapping and registers it through Forge's
 * RegisterKeyMappingsEvent on the mod event bus, grouped under the mod's own key category.
 */
package net.quaverix.kogasa_addiction.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "kogasa_addiction", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyInit {

    public static final String KEY_CATEGORY = "key.categories.kogasa_addiction";
    // Default binding is the X key (GLFW key code 88)
    public static final KeyMapping TIMESTOP_KEY = new KeyMapping(
            "key.kogasa_addiction.timestop", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_X, KEY_CATEGORY);

    /**
     * Called by Forge on the client mod bus; TIMESTOP_KEY has to be registered here before the
     * game can list or bind it.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TIMESTOP_KEY);
    }
}
