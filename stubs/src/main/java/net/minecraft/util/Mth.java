// Stand-in for Minecraft 1.20.1 (host game): math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /**
     * Exact here, while Minecraft's Mth reads a sine lookup table.
     */
    public static float sin(float a) { return (float) Math.sin(a); }
    public static float cos(float a) { return (float) Math.cos(a); }
    public static float m_14031_(float a) { return sin(a); }
    public static float m_14089_(float a) { return cos(a); }

    public static float clamp(float v, float min, float max) { return Math.min(Math.max(v, min), max); }
}
