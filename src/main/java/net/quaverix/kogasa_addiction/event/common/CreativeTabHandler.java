/*
 * Adds the mod's items to three vanilla creative tabs as each tab's contents are built, picking
 * the tab by comparing the event's tab key.
 */
package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 将小傘 MOD 物品添加到原版创造模式物品栏
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CreativeTabHandler {

    @SubscribeEvent
    public static void onBuildTab(BuildCreativeModeTabContentsEvent event) {
        // 材料：各种锭
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            // Items are added in the order written, so reordering these lines reorders them in the
            // tab.
            event.accept(ModItems.KOGASA_INGOT);
            event.accept(ModItems.AYA_INGOT);
            event.accept(ModItems.CIRNO_INGOT);
            event.accept(ModItems.KOISHI_INGOT);
            event.accept(ModItems.TENSHI_INGOT);
            event.accept(ModItems.SAKUYA_INGOT);
        }
        // 战斗：武器、盔甲与弹药
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            // KOGASA_AXE is accepted here and again in the tools block. Each tab is built from its
            // own event, so the axe appears in both tabs.
            event.accept(ModItems.KOGASA_SWORD);
            event.accept(ModItems.KOGASA_AXE);
            event.accept(ModItems.TENSHI_HELMET);
            event.accept(ModItems.TENSHI_CHESTPLATE);
            event.accept(ModItems.TENSHI_LEGGINGS);
            event.accept(ModItems.TENSHI_BOOTS);
            event.accept(ModItems.AYA_BOW);
            event.accept(ModItems.AYA_CROSSBOW);
            event.accept(ModItems.AYA_ARROW);
            event.accept(ModItems.SAKUYA_KNIFE);
            event.accept(ModItems.BROKEN_SAKUYA_KNIFE);
        }
        // 工具
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            // The key checks are separate ifs rather than else-if, but each event carries a single
            // key, so at most one block runs per event.
            event.accept(ModItems.KOGASA_PICKAXE);
            event.accept(ModItems.KOGASA_AXE);
            event.accept(ModItems.KOGASA_SHOVEL);
            event.accept(ModItems.KOGASA_HOE);
        }
    }
}
