// Stand-in for Minecraft 1.20.1 (host game): NBT byte.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte data) { super(Tag.TAG_BYTE, data, "b"); }

    public static ByteTag valueOf(byte data) { return new ByteTag(data); }

    public static ByteTag valueOf(boolean data) { return new ByteTag((byte) (data ? 1 : 0)); }
}
