/*
 * Registers the network packets during common setup by queuing PacketHandler.register as deferred
 * work on the event instead of calling it directly from the handler.
 */
package net.quaverix.kogasa_addiction.event.mod;

import net.quaverix.kogasa_addiction.network.PacketHandler;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

// 网络注册在通用初始化阶段完成
public class CommonSetup {

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // 在工作队列中注册数据包，确保线程安全
        event.enqueueWork(PacketHandler::register);
    }
}
