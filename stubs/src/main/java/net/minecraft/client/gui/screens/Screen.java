// Stand-in for Minecraft 1.20.1 (host game): screens; the modifier checks read the stand-in keyboard.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;

public class Screen {
    public Screen(Component title) {
    }

    private static boolean down(int left, int right) {
        return InputConstants.m_84830_(0L, left) || InputConstants.m_84830_(0L, right);
    }

    /**
     * Only the Control keys are checked, even on macOS, where vanilla checks Command.
     */
    public static boolean hasControlDown() { return down(341, 345); }
    public static boolean hasShiftDown() { return down(340, 344); }
    public static boolean hasAltDown() { return down(342, 346); }
    public static boolean m_96637_() { return hasControlDown(); }
    public static boolean m_96638_() { return hasShiftDown(); }
}
