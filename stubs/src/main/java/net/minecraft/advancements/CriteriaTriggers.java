// Stand-in for Minecraft 1.20.1 (host game): the criterion triggers the game fires.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;

public class CriteriaTriggers {
    /**
     * Only this trigger exists in this stub; the game registers many more.
     */
    public static final InventoryChangeTrigger INVENTORY_CHANGED = new InventoryChangeTrigger();
}
