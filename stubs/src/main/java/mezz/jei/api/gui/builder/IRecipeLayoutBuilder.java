// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): recipe layout builder.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addInputSlot(int x, int y);

    IRecipeSlotBuilder addOutputSlot(int x, int y);
}
