// Stand-in for Minecraft 1.20.1 (host game): numeric NBT tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected final Number data;
    private final byte id;
    private final String suffix;

    protected NumericTag(byte id, Number data, String suffix) {
        this.id = id;
        this.data = data;
        this.suffix = suffix;
    }

    private boolean floating() { return data instanceof Float || data instanceof Double; }

    public long getAsLong() { return floating() ? (long) Math.floor(data.doubleValue()) : data.longValue(); }
    public int getAsInt() { return floating() ? (int) Math.floor(data.doubleValue()) : data.intValue(); }
    public byte getAsByte() { return (byte) (getAsInt() & 0xFF); }
    public double getAsDouble() { return data.doubleValue(); }

    @Override public byte getId() { return id; }
    @Override public Tag copy() { return this; }
    @Override public String getAsString() { return data + suffix; }
    @Override public String toString() { return getAsString(); }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
}
