/*
 * Registers the network packet handler during the common setup phase, which runs on both client
 * and server.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.network.PacketHandler;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * 模组初始化事件
 *
 * 在 FMLCommonSetupEvent（双端安全）阶段注册网络数据包处理器
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CommonSetup {

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers registration so it runs after the parallel mod setup step instead of
        // inside it.
        event.enqueueWork(PacketHandler::register);
    }
}
