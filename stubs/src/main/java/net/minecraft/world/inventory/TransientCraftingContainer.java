// Stand-in for Minecraft 1.20.1 (host game): a crafting grid of a menu (or of none).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width, height;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }

    @Override
    public void setChanged() {
        // Unlike vanilla, a null menu is allowed here, and then nothing is notified.
        if (menu != null) menu.slotsChanged(this);
    }
}
