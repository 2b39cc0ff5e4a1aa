// Stand-in for JEI API (Just Enough Items 15, Minecraft 1.20.1): tooltip lines collected for a slot.
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component line);
}
