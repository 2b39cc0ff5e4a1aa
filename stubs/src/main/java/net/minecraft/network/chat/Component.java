// Stand-in for Minecraft 1.20.1 (host game): chat text.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    Style getStyle();
    MutableComponent copy();

    default Style m_7383_() { return getStyle(); }
    default MutableComponent m_6881_() { return copy(); }

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent empty() { return literal(""); }

    static MutableComponent m_237113_(String text) { return literal(text); }
    static MutableComponent m_237115_(String key) { return translatable(key); }
    static MutableComponent m_237110_(String key, Object... args) { return translatable(key, args); }
    static MutableComponent m_237119_() { return empty(); }
}
