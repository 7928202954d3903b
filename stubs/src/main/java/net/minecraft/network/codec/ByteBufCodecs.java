// Stand-in for Minecraft's ByteBufCodecs (host program): only what this project calls.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;

public class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        public Integer decode(ByteBuf buf) { return FriendlyByteBuf.readVarInt(buf); }
        public void encode(ByteBuf buf, Integer v) { FriendlyByteBuf.writeVarInt(buf, v); }
    };

    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(ByteBuf buf) { return FriendlyByteBuf.readUtf(buf, 32767); }
        public void encode(ByteBuf buf, String v) { FriendlyByteBuf.writeUtf(buf, v, 32767); }
    };

    // The value's id as a VarInt.
    public static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return VAR_INT.map(byId::apply, toId::applyAsInt);
    }

    // The value encoded to NBT by the codec, written as a type byte and the tag's payload.
    public static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return new StreamCodec<>() {
            public T decode(ByteBuf buf) {
                try {
                    DataInputStream in = new DataInputStream(new ByteBufInputStream(buf));
                    // No size quota limits the tag read here; the game's fromCodec reads through a
                    // size-limited NBT accounter.
                    Tag tag = Tag.readPayload(in.readByte(), in, 0);
                    // A decoding failure throws DataResult.getOrThrow's exception here, rather
                    // than the game's DecoderException.
                    return codec.parse(NbtOps.INSTANCE, tag).getOrThrow();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            public void encode(ByteBuf buf, T value) {
                Tag tag = codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow();
                try {
                    DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(buf));
                    out.writeByte(tag.getId());
                    tag.write(out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
    }
}
