// Stand-in for Minecraft 1.20.1 (host game): key bindings with press state.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();
    private final InputConstants.Type type;
    private final int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.type = type;
        this.key = key;
        ALL.add(this);
    }

    /** Keyboard hook: every mapping bound to this key follows it; a press counts one click. */
    public static void set(int key, boolean down) {
        for (KeyMapping m : ALL) {
            if (m.type == InputConstants.Type.KEYSYM && m.key == key) {
                // In this stub, set also counts the press as a click; the game counts clicks in a
                // separate KeyMapping.click call.
                if (down && !m.down) m.clickCount++;
                m.down = down;
            }
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
