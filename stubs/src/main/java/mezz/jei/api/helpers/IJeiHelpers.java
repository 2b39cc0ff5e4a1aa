// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): helpers handed to plugins.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
