package net.quaverix.kogasa_addiction.event.client;

import net.quaverix.kogasa_addiction.network.PacketHandler;
import net.quaverix.kogasa_addiction.network.ScreenshotTakenPacket;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenshotEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端截屏事件处理
 * <p>
 * 监听游戏截屏事件，向服务端发送 ScreenshotTakenPacket。
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ScreenshotHandler {

    /**
     * 客户端截屏事件处理
     * <p>
     * 在 FORGE 事件总线上监听 ScreenshotEvent（Dist.CLIENT）。
     * 不取消截屏，仅向服务端发送一个 ScreenshotTakenPacket。
     */
    @SubscribeEvent
    public static void onScreenshot(ScreenshotEvent event) {
        // 发送网络包到服务端
        PacketHandler.INSTANCE.sendToServer(new ScreenshotTakenPacket());
    }
}
