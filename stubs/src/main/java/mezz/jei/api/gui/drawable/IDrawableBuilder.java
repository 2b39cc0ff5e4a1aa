// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): builder of a texture drawable.
package mezz.jei.api.gui.drawable;

public interface IDrawableBuilder {
    IDrawableBuilder setTextureSize(int width, int height);

    IDrawableStatic build();
}
