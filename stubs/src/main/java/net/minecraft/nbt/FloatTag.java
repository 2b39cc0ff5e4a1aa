// Stand-in for Minecraft 1.20.1 (host game): NBT float.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float data) { super(Tag.TAG_FLOAT, data, "f"); }

    public static FloatTag valueOf(float data) { return new FloatTag(data); }
}
