// Stand-in for Minecraft's ArrayTag (host program): only what this project calls.
// One class carries the byte, int and long array tags, told apart by its type id.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ArrayTag implements Tag {
    private final byte type;
    private final Object array;

    private ArrayTag(byte type, Object array) {
        this.type = type;
        this.array = array;
    }

    public static ArrayTag of(byte[] v) { return new ArrayTag(TAG_BYTE_ARRAY, v); }
    public static ArrayTag of(int[] v) { return new ArrayTag(TAG_INT_ARRAY, v); }
    public static ArrayTag of(long[] v) { return new ArrayTag(TAG_LONG_ARRAY, v); }

    public byte[] getAsByteArray() { return type == TAG_BYTE_ARRAY ? (byte[]) array : new byte[0]; }
    public int[] getAsIntArray() { return type == TAG_INT_ARRAY ? (int[]) array : new int[0]; }
    public long[] getAsLongArray() { return type == TAG_LONG_ARRAY ? (long[]) array : new long[0]; }

    /**
     * Unlike Minecraft's tag readers, this charges no NbtAccounter size limit, so the length read
     * from the stream alone sizes the array. A negative length throws NegativeArraySizeException.
     */
    static ArrayTag read(byte type, DataInput in) throws IOException {
        int n = in.readInt();
        if (type == TAG_BYTE_ARRAY) { byte[] a = new byte[n]; in.readFully(a); return of(a); }
        if (type == TAG_INT_ARRAY) { int[] a = new int[n]; for (int i = 0; i < n; i++) a[i] = in.readInt(); return of(a); }
        long[] a = new long[n];
        for (int i = 0; i < n; i++) a[i] = in.readLong();
        return of(a);
    }

    @Override public byte getId() { return type; }

    @Override
    public Tag copy() {
        return switch (type) {
            case TAG_BYTE_ARRAY -> of(((byte[]) array).clone());
            case TAG_INT_ARRAY -> of(((int[]) array).clone());
            default -> of(((long[]) array).clone());
        };
    }

    @Override public String getAsString() { return toString(); }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (type) {
            case TAG_BYTE_ARRAY -> { byte[] a = (byte[]) array; out.writeInt(a.length); out.write(a); }
            case TAG_INT_ARRAY -> { int[] a = (int[]) array; out.writeInt(a.length); for (int v : a) out.writeInt(v); }
            default -> { long[] a = (long[]) array; out.writeInt(a.length); for (long v : a) out.writeLong(v); }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ArrayTag t && t.type == type && Arrays.deepEquals(new Object[]{array}, new Object[]{t.array});
    }

    @Override
    public int hashCode() { return Arrays.deepHashCode(new Object[]{array}); }

    /**
     * This differs from Minecraft's SNBT text. Minecraft writes a byte array as [B;1B,2B] with
     * suffixes and no spaces, while this stub nests Arrays.toString and gives [B;[1, 2]]. The text
     * from getAsString differs in the same way.
     */
    @Override
    public String toString() {
        return switch (type) {
            case TAG_BYTE_ARRAY -> "[B;" + Arrays.toString((byte[]) array) + "]";
            case TAG_INT_ARRAY -> "[I;" + Arrays.toString((int[]) array) + "]";
            default -> "[L;" + Arrays.toString((long[]) array) + "]";
        };
    }
}
