/*
 * Adds this mod's items to three vanilla creative tabs as each tab's contents are built. The
 * event's tab key is compared against three CreativeModeTabs constants, and each match adds a
 * fixed list of items. A tab that matches none of them gets nothing from this handler.
 */
package net.quaverix.kogasa_addiction.event.mod;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CreativeTabHandler {

    /**
     * The keys are compared with ==, so only those exact constant instances match. The three
     * checks are independent, so one event can fill only the tab it names.
     */
    @SubscribeEvent
    public static void onBuildTab(BuildCreativeModeTabContentsEvent event) {
        // 物品栏：锭
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(ModItems.KOGASA_INGOT);
            event.accept(ModItems.AYA_INGOT);
            event.accept(ModItems.CIRNO_INGOT);
            event.accept(ModItems.KOISHI_INGOT);
        }

        // 战斗栏：武器、远程、装备
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.accept(ModItems.KOGASA_SWORD);
            event.accept(ModItems.KOGASA_AXE);
            event.accept(ModItems.TENSHI_HELMET);
            event.accept(ModItems.TENSHI_CHESTPLATE);
            event.accept(ModItems.TENSHI_LEGGINGS);
            event.accept(ModItems.TENSHI_BOOTS);
            event.accept(ModItems.AYA_BOW);
            event.accept(ModItems.AYA_CROSSBOW);
            event.accept(ModItems.AYA_ARROW);
        }

        // 工具栏：工具
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(ModItems.KOGASA_PICKAXE);
            // KOGASA_AXE is also accepted in the combat tab above, so it appears in both tabs.
            event.accept(ModItems.KOGASA_AXE);
            event.accept(ModItems.KOGASA_SHOVEL);
            event.accept(ModItems.KOGASA_HOE);
        }
    }
}
