package net.quaverix.kogasa_addiction.event.common;

import net.quaverix.kogasa_addiction.item.IKogasaEquipment;
import net.quaverix.kogasa_addiction.util.KogasaAdvancementHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for anvil repair completion events.
 *
 * <p>This handler is responsible for:</p>
 * <ul>
 *   <li>Checking for reinforcement-related advancement unlocks after anvil operations</li>
 * </ul>
 *
 * @see KogasaAdvancementHelper
 * @see net.quaverix.kogasa_addiction.util.KogasaEquipmentData
 */
@Mod.EventBusSubscriber(modid = "kogasa_addiction", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KogasaAnvilTakeHandler {

    /**
     * Handles anvil repair completion events.
     *
     * <p>When a player takes an item from the anvil output slot, this handler:</p>
     * <ol>
     *   <li>Checks the item for reinforcement-related advancement conditions</li>
     * </ol>
     *
     * @param event The anvil repair event fired when player takes output
     * @see AnvilRepairEvent
     */
    @SubscribeEvent
    public static void onAnvilRepair(AnvilRepairEvent event) {
        // Advancements can only be granted on the server side.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ItemStack output = event.getOutput();
        // Non-empty output that is not Kogasa equipment grants nothing.
        if (!output.m_41619_() && output.m_41720_() instanceof IKogasaEquipment) {
            KogasaAdvancementHelper.checkAndGrant(player, output);
        } else if (output.m_41619_()) {
            // When equipment is consumed (empty output), scan player's inventory for already-qualified equipment
            KogasaAdvancementHelper.scanInventoryAndGrant(player);
        }
    }
}
