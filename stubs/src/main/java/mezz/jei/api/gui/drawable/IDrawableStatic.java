// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): a drawable with a fixed texture area.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
