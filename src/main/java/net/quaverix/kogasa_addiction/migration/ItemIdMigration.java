/*
 * Remaps missing item registry entries in the kogasa_addiction namespace. Each missing mapping
 * whose path is one of four old armor names is pointed at the matching TENSHI item. Any other
 * entry is left unremapped, so the game's usual missing-entry handling applies to it.
 */
package net.quaverix.kogasa_addiction.migration;

import net.quaverix.kogasa_addiction.item.ModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

/**
 * 旧版物品 ID 迁移映射层
 *
 * <p>将旧物品 ID（如 {@code kogasa_helmet}）
 * 映射到新物品 ID（如 {@code tenshi_helmet}），
 * 确保旧存档中的装备不会因 ID 变更而丢失。</p>
 *
 * <p>{@link MissingMappingsEvent} 机制：
 * 当注册表中找不到旧 ID 时触发，通过 {@link MissingMappingsEvent.Mapping#remap}
 * 将缺失条目重映射到新物品。</p>
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ItemIdMigration {

    /**
     * Never instantiated; only the static handler is used, and the EventBusSubscriber annotation
     * registers it.
     */
    private ItemIdMigration() {}

    @SubscribeEvent
    public static void onMissingMappings(MissingMappingsEvent event) {
        for (MissingMappingsEvent.Mapping<Item> mapping :
                event.getMappings(ForgeRegistries.Keys.ITEMS, "kogasa_addiction")) {

            ResourceLocation oldId = mapping.getKey();
            // Checks the namespace again even though getMappings was already filtered by this mod
            // id; a mapping from any other namespace is skipped.
            if (!"kogasa_addiction".equals(oldId.m_135827_())) continue;

            String path = oldId.m_135815_();
            switch (path) {
                case "kogasa_helmet" ->
                        mapping.remap(ModItems.TENSHI_HELMET.get());
                case "kogasa_chestplate" ->
                        mapping.remap(ModItems.TENSHI_CHESTPLATE.get());
                case "kogasa_leggings" ->
                        mapping.remap(ModItems.TENSHI_LEGGINGS.get());
                case "kogasa_boots" ->
                        mapping.remap(ModItems.TENSHI_BOOTS.get());
                default -> {
                    // 未知旧 ID，不处理，让游戏按原始方式处理
                }
            }
        }
    }
}
