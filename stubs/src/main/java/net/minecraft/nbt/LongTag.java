// Stand-in for Minecraft 1.20.1 (host game): NBT long.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long data) { super(Tag.TAG_LONG, data, "L"); }

    public static LongTag valueOf(long data) { return new LongTag(data); }
}
