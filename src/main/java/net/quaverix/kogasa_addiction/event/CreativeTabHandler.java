package net.quaverix.kogasa_addiction.event;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CreativeTabHandler {

    @SubscribeEvent
    public static void onBuildTab(BuildCreativeModeTabContentsEvent event) {
        // Each tab key is compared separately, so one item can appear in several tabs.
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(ModItems.KOGASA_INGOT);
        }

        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.accept(ModItems.KOGASA_SWORD);
            // The axe is listed both here and in the tools tab below, so it shows in both.
            event.accept(ModItems.KOGASA_AXE);
            event.accept(ModItems.KOGASA_HELMET);
            event.accept(ModItems.KOGASA_CHESTPLATE);
            event.accept(ModItems.KOGASA_LEGGINGS);
            event.accept(ModItems.KOGASA_BOOTS);
        }

        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(ModItems.KOGASA_PICKAXE);
            event.accept(ModItems.KOGASA_AXE);
            event.accept(ModItems.KOGASA_SHOVEL);
            event.accept(ModItems.KOGASA_HOE);
        }
    }
}
