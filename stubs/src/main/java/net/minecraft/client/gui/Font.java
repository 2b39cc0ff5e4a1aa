// Stand-in for Minecraft 1.20.1 (host game): the default font's advance widths (no glyph drawing).
package net.minecraft.client.gui;

public class Font {
    private static final String NARROW = "!',.:;|i";

    public int width(char c) {
        if (NARROW.indexOf(c) >= 0) return 2;
        if ("`l".indexOf(c) >= 0) return 3;
        if (" \"()*I[]t{}".indexOf(c) >= 0) return 4;
        if ("<>fk".indexOf(c) >= 0) return 5;
        if ("@~".indexOf(c) >= 0) return 7;
        return c >= 0x2E80 ? 9 : 6;
    }

    public int m_92895_(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) w += width(text.charAt(i));
        return w;
    }
}
