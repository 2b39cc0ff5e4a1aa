/*
 * Adds the mod's items to three creative tabs while each tab's contents are built. It matches the
 * event's tab key against CreativeModeTabs.f_256968_, f_256797_ and f_256869_, and each tab gets
 * its own fixed list.
 */
package net.quaverix.kogasa_addiction.event;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CreativeTabHandler {

    @SubscribeEvent
    public static void onBuildTab(BuildCreativeModeTabContentsEvent event) {
        // The three checks are separate ifs comparing keys by reference. Each event carries one
        // key, so at most one block adds items.
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(ModItems.KOGASA_INGOT);
        }

        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            // KOGASA_AXE is also accepted in the f_256869_ block, so it is listed in two tabs.
            event.accept(ModItems.KOGASA_SWORD);
            event.accept(ModItems.KOGASA_AXE);
            event.accept(ModItems.TENSHI_HELMET);
            event.accept(ModItems.TENSHI_CHESTPLATE);
            event.accept(ModItems.TENSHI_LEGGINGS);
            event.accept(ModItems.TENSHI_BOOTS);
        }

        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(ModItems.KOGASA_PICKAXE);
            event.accept(ModItems.KOGASA_AXE);
            event.accept(ModItems.KOGASA_SHOVEL);
            event.accept(ModItems.KOGASA_HOE);
        }
    }
}
