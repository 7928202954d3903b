// Stand-in for Minecraft's FriendlyByteBuf (host program): only what this project calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// A view over the given buffer (same bytes; its own reader and writer index, starting where the source's are).
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Reads and writes here move only this view's indices, not the source's; Minecraft's
     * FriendlyByteBuf forwards every call to the source, so the source's indices move too.
     */
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalArgumentException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public static String readUtf(ByteBuf buf, int maxLength) {
        int bytes = readVarInt(buf);
        if (bytes < 0 || bytes > maxLength * 3) throw new IllegalArgumentException("String of " + bytes + " bytes is too long");
        String s = buf.toString(buf.readerIndex(), bytes, StandardCharsets.UTF_8);
        buf.skipBytes(bytes);
        if (s.length() > maxLength) throw new IllegalArgumentException("String longer than " + maxLength);
        return s;
    }

    public static void writeUtf(ByteBuf buf, String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String longer than " + maxLength);
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public int readVarInt() { return readVarInt(this); }
    public int m_130242_() { return readVarInt(); }

    public FriendlyByteBuf writeVarInt(int value) {
        writeVarInt(this, value);
        return this;
    }

    public FriendlyByteBuf m_130130_(int value) { return writeVarInt(value); }

    public String readUtf(int maxLength) { return readUtf(this, maxLength); }
    public String m_130136_(int maxLength) { return readUtf(maxLength); }
    public String readUtf() { return readUtf(32767); }

    public FriendlyByteBuf writeUtf(String s, int maxLength) {
        writeUtf(this, s, maxLength);
        return this;
    }

    public FriendlyByteBuf m_130072_(String s, int maxLength) { return writeUtf(s, maxLength); }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }

    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return readEnum(type); }
    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }
    public FriendlyByteBuf m_130068_(Enum<?> value) { return writeEnum(value); }

    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
    public BlockPos m_130135_() { return readBlockPos(); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeLong(pos.asLong());
        return this;
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeBlockPos(pos); }

    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf(32767)); }
    public ResourceLocation m_130281_() { return readResourceLocation(); }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return writeResourceLocation(id); }

    // A compound, or null: one byte 0 for null, else the named root tag.
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        if (tag == null) {
            writeByte(0);
            return this;
        }
        try {
            NbtIo.write(tag, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag readNbt() {
        if (getByte(readerIndex()) == 0) {
            readByte();
            return null;
        }
        try {
            // No byte limit applies here; Minecraft's readNbt reads against a 2,097,152-byte
            // budget.
            return NbtIo.read(new ByteBufInputStream(this), NbtAccounter.unlimitedHeap());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // 1.20.1 form: a presence flag, then the stack as saved to NBT.
    public FriendlyByteBuf writeItem(ItemStack stack) {
        // Minecraft instead writes the item id as a VarInt, the count as a byte and then only the
        // stack's tag; here the whole saved stack goes as one compound, and readItem expects the
        // same.
        writeBoolean(!stack.isEmpty());
        if (!stack.isEmpty()) writeNbt(stack.m_41739_(new CompoundTag()));
        return this;
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) { return writeItem(stack); }

    public ItemStack readItem() {
        return readBoolean() ? ItemStack.m_41712_(readNbt()) : ItemStack.EMPTY;
    }

    public ItemStack m_130267_() { return readItem(); }
}
