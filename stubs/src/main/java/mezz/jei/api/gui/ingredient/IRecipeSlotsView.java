// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): view of a laid-out recipe's slots.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
