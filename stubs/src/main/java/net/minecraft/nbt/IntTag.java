// Stand-in for Minecraft 1.20.1 (host game): NBT int.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private IntTag(int data) { super(Tag.TAG_INT, data, ""); }

    public static IntTag valueOf(int data) { return new IntTag(data); }
}
