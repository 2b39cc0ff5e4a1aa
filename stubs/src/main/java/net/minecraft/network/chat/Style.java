// Stand-in for Minecraft 1.20.1 (host game): text style (kept, not rendered).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null);
    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;

    private Style(Integer color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public Style withColor(int rgb) { return new Style(rgb, bold, italic); }
    public Style withColor(ChatFormatting f) { return f == null || f.getColor() == null ? this : withColor(f.getColor()); }
    public Style withBold(Boolean b) { return new Style(color, b, italic); }
    public Style withItalic(Boolean i) { return new Style(color, bold, i); }

    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case RESET -> EMPTY;
            default -> withColor(f);
        };
    }

    public Style applyTo(Style other) {
        return this == EMPTY ? other : new Style(color != null ? color : other.color,
                bold != null ? bold : other.bold, italic != null ? italic : other.italic);
    }

    @Override public boolean equals(Object o) {
        return o instanceof Style s && java.util.Objects.equals(s.color, color) && java.util.Objects.equals(s.bold, bold)
                && java.util.Objects.equals(s.italic, italic);
    }
    @Override public int hashCode() { return java.util.Objects.hash(color, bold, italic); }
}
