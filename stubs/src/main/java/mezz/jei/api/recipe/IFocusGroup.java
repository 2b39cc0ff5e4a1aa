// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): the ingredients a recipe view is focused on.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
