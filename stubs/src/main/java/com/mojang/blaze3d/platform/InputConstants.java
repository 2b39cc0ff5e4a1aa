// Stand-in for Minecraft 1.20.1 (host game): keyboard state (set by tests or the start command).
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public class InputConstants {
    private static final Set<Integer> DOWN = ConcurrentHashMap.newKeySet();

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    /** Stand-in keyboard: presses or releases a GLFW key; key mappings bound to it follow. */
    public static void setKeyDown(int key, boolean down) {
        boolean pressed = down && !DOWN.contains(key);
        if (down) DOWN.add(key); else DOWN.remove(key);
        KeyMapping.set(key, down);
        // Vanilla's keyboard handler: F2 (291) takes a screenshot when pressed.
        if (pressed && key == 291) Minecraft.getInstance().takeScreenshot();
    }

    public static void releaseAll() {
        for (Integer key : Set.copyOf(DOWN)) setKeyDown(key, false);
    }

    public static boolean m_84830_(long window, int key) {
        return DOWN.contains(key);
    }
}
