// Stand-in for Minecraft 1.20.1 (host game): the game window (no pixels).
package com.mojang.blaze3d.platform;

public class Window {
    private final long handle;

    public Window(long handle) {
        this.handle = handle;
    }

    public long m_85439_() {
        return handle;
    }
}
