// Stand-in for Minecraft 1.20.1 (host game): packet byte buffer with big-endian reads and writes.
package net.minecraft.network;

import java.util.Arrays;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private byte[] data = new byte[32];
    private int readerIndex, writerIndex;

    private void put(long v, int bytes) {
        if (writerIndex + bytes > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + bytes));
        for (int i = bytes - 1; i >= 0; i--) data[writerIndex++] = (byte) (v >>> (8 * i));
    }

    private long get(int bytes) {
        if (readerIndex + bytes > writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + bytes + ") exceeds writerIndex(" + writerIndex + ")");
        long v = 0;
        for (int i = 0; i < bytes; i++) v = (v << 8) | (data[readerIndex++] & 0xFF);
        return v;
    }

    public int readableBytes() { return writerIndex - readerIndex; }

    public FriendlyByteBuf writeBoolean(boolean v) { put(v ? 1 : 0, 1); return this; }
    public boolean readBoolean() { return get(1) != 0; }
    public FriendlyByteBuf writeByte(int v) { put(v, 1); return this; }
    public byte readByte() { return (byte) get(1); }
    public FriendlyByteBuf writeInt(int v) { put(v, 4); return this; }
    public int readInt() { return (int) get(4); }
    public FriendlyByteBuf writeLong(long v) { put(v, 8); return this; }
    public long readLong() { return get(8); }
    public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    /**
     * Writes the position as three ints (12 bytes), while vanilla packs it into one long (8
     * bytes), so byte counts differ from the real buffer.
     */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeInt(pos.m_123341_()); writeInt(pos.m_123342_()); return writeInt(pos.m_123343_()); }
    public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }
}
