// Stand-in for Minecraft 1.20.1 (host game): keyboard state (set by tests or the start command).
package com.mojang.blaze3d.platform;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.KeyMapping;

public class InputConstants {
    private static final Set<Integer> DOWN = ConcurrentHashMap.newKeySet();

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    /** Stand-in keyboard: presses or releases a GLFW key; key mappings bound to it follow. */
    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key); else DOWN.remove(key);
        KeyMapping.set(key, down);
    }

    public static void releaseAll() {
        for (Integer key : Set.copyOf(DOWN)) setKeyDown(key, false);
    }

    public static boolean m_84830_(long window, int key) {
        return DOWN.contains(key);
    }
}
