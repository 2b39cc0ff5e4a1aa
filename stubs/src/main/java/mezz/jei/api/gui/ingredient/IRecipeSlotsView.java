// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): view of a laid-out recipe's slots.
package mezz.jei.api.gui.ingredient;

import java.util.List;

public interface IRecipeSlotsView {
    List<IRecipeSlotView> getSlotViews();
}
