// Stand-in for Minecraft's NumericTag (host program): only what this project calls.
// Here one class carries every number tag (byte, short, int, long, float, double), told apart by its type id.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class NumericTag implements Tag {
    private final byte type;
    private final Number value;

    private NumericTag(byte type, Number value) {
        this.type = type;
        this.value = value;
    }

    public static NumericTag of(byte v) { return new NumericTag(TAG_BYTE, v); }
    public static NumericTag of(short v) { return new NumericTag(TAG_SHORT, v); }
    public static NumericTag of(int v) { return new NumericTag(TAG_INT, v); }
    public static NumericTag of(long v) { return new NumericTag(TAG_LONG, v); }
    public static NumericTag of(float v) { return new NumericTag(TAG_FLOAT, v); }
    public static NumericTag of(double v) { return new NumericTag(TAG_DOUBLE, v); }

    public Number getAsNumber() { return value; }
    public byte getAsByte() { return value.byteValue(); }
    public short getAsShort() { return value.shortValue(); }
    public int getAsInt() { return value.intValue(); }
    public long getAsLong() { return value.longValue(); }
    public float getAsFloat() { return value.floatValue(); }
    public double getAsDouble() { return value.doubleValue(); }

    @Override public byte getId() { return type; }
    @Override public Tag copy() { return this; }
    /**
     * Gives the bare number; Minecraft's getAsString adds the type suffix, as toString does.
     */
    @Override public String getAsString() { return value.toString(); }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (type) {
            case TAG_BYTE -> out.writeByte(value.byteValue());
            case TAG_SHORT -> out.writeShort(value.shortValue());
            case TAG_INT -> out.writeInt(value.intValue());
            case TAG_LONG -> out.writeLong(value.longValue());
            case TAG_FLOAT -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    /**
     * Floats and doubles compare by bits here, so NaN equals NaN and 0.0 differs from -0.0;
     * Minecraft compares their values with ==.
     */
    @Override
    public boolean equals(Object o) { return o instanceof NumericTag n && n.type == type && n.value.equals(value); }

    @Override
    public int hashCode() { return value.hashCode() * 13 + type; }

    @Override
    public String toString() {
        String suffix = switch (type) {
            case TAG_BYTE -> "b"; case TAG_SHORT -> "s"; case TAG_LONG -> "L"; case TAG_FLOAT -> "f"; case TAG_DOUBLE -> "d";
            default -> "";
        };
        return value + suffix;
    }
}
