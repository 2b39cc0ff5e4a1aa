/*
 * Mirrors the client's Ctrl and Alt state to the server and forwards time-stop key presses. Each
 * client tick it reads the left and right keys from the window and sends a KeyStatePacket only
 * when the pair differs from lastCtrl/lastAlt, the last state sent; with no player or with a
 * screen open it sends one false/false packet if either was held.
 */
package net.quaverix.kogasa_addiction.event.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.quaverix.kogasa_addiction.network.KeyStatePacket;
import net.quaverix.kogasa_addiction.network.PacketHandler;
import net.quaverix.kogasa_addiction.network.TimestopPacket;
import net.quaverix.kogasa_addiction.client.KeyInit;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "kogasa_addiction", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KeyStateClient {
    /**
     * Both start false, so the first tick with Ctrl or Alt down sends a packet.
     */
    private static boolean lastCtrl = false;
    private static boolean lastAlt = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
        // Client tick events fire in a start and an end phase; keeping only END polls once per
        // tick.
        if (e.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91080_ != null) {
            // 玩家不在世界中或打开了界面（如背包）时，重置并通知服务端
            if (lastCtrl || lastAlt) {
                lastCtrl = false;
                lastAlt = false;
                PacketHandler.INSTANCE.sendToServer(new KeyStatePacket(false, false));
            }
            return;
        }

        if (KeyInit.TIMESTOP_KEY.consumeClick()) PacketHandler.INSTANCE.sendToServer(new TimestopPacket());
        long window = mc.m_91268_().m_85439_();
        boolean ctrl = InputConstants.m_84830_(window, GLFW.GLFW_KEY_LEFT_CONTROL)
                || InputConstants.m_84830_(window, GLFW.GLFW_KEY_RIGHT_CONTROL);
        boolean alt = InputConstants.m_84830_(window, GLFW.GLFW_KEY_LEFT_ALT)
                || InputConstants.m_84830_(window, GLFW.GLFW_KEY_RIGHT_ALT);

        // 仅当按键状态变化时才发包
        if (ctrl != lastCtrl || alt != lastAlt) {
            lastCtrl = ctrl;
            lastAlt = alt;
            PacketHandler.INSTANCE.sendToServer(new KeyStatePacket(ctrl, alt));
        }
    }
}
