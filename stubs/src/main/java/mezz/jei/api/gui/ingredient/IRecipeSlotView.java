// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): view of one laid-out slot.
package mezz.jei.api.gui.ingredient;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    List<ItemStack> getItemStacks();
}
