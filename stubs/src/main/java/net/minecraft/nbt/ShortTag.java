// Stand-in for Minecraft 1.20.1 (host game): NBT short.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private ShortTag(short data) { super(Tag.TAG_SHORT, data, "s"); }

    public static ShortTag valueOf(short data) { return new ShortTag(data); }
}
