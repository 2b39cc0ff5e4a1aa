// Stand-in for Minecraft 1.20.1 (host game): NBT int array.
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Holds only the raw array; the game's IntArrayTag is a CollectionTag whose elements are read and
 * changed as IntTag values.
 */
public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    public int[] getAsIntArray() { return data; }

    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public Tag copy() { return new IntArrayTag(data.clone()); }
    @Override public String getAsString() { return toString(); }
    @Override public String toString() { return "[I;" + Arrays.toString(data).replace("[", "").replace("]", "").replace(" ", "") + "]"; }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
