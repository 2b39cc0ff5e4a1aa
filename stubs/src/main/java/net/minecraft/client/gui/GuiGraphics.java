// Stand-in for Minecraft 1.20.1 (host game): GUI drawing, recorded instead of drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record DrawnString(String text, int color) {}

    private final List<DrawnString> strings = new ArrayList<>();

    public List<DrawnString> strings() { return strings; }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(new DrawnString(text, color));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }
}
