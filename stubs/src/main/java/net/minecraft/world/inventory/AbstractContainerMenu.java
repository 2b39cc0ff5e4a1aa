// Stand-in for Minecraft 1.20.1 (host game): an open menu: its slots over one or more containers.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    /**
     * Ignores containerId, which the game keeps.
     */
    protected AbstractContainerMenu(int containerId) {
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public void slotsChanged(Container container) {}
}
