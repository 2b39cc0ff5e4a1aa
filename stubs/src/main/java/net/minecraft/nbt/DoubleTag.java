// Stand-in for Minecraft 1.20.1 (host game): NBT double.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double data) { super(Tag.TAG_DOUBLE, data, "d"); }

    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }
}
