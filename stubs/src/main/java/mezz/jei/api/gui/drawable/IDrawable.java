// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): something drawn in a recipe view.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    void draw(GuiGraphics guiGraphics, int xOffset, int yOffset);
}
