// Stand-in for Minecraft's Tag (host program): only what this project calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();

    String getAsString();

    // Writes the payload in the NBT binary form (no type byte, no name).
    void write(DataOutput out) throws IOException;

    static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        // Only nesting depth is limited here; Minecraft also charges every read against an
        // NbtAccounter byte budget.
        if (depth > 512) throw new IOException("NBT tree too deep");
        return switch (type) {
            case TAG_END -> EndTag.INSTANCE;
            case TAG_BYTE -> NumericTag.of(in.readByte());
            case TAG_SHORT -> NumericTag.of(in.readShort());
            case TAG_INT -> NumericTag.of(in.readInt());
            case TAG_LONG -> NumericTag.of(in.readLong());
            case TAG_FLOAT -> NumericTag.of(in.readFloat());
            case TAG_DOUBLE -> NumericTag.of(in.readDouble());
            case TAG_STRING -> StringTag.valueOf(in.readUTF());
            case TAG_BYTE_ARRAY, TAG_INT_ARRAY, TAG_LONG_ARRAY -> ArrayTag.read(type, in);
            case TAG_LIST -> ListTag.read(in, depth);
            case TAG_COMPOUND -> CompoundTag.read(in, depth);
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }
}
