// Stand-in for Minecraft's StreamCodec (host program): only what this project calls.
package net.minecraft.network.codec;

import java.util.function.BiFunction;
import java.util.function.Function;

// Writes a value to a buffer and reads it back.
public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    // Writes nothing; reading gives the value itself. Encoding another value is an error.
    static <B, V> StreamCodec<B, V> unit(V value) {
        return new StreamCodec<>() {
            public V decode(B buf) { return value; }

            public void encode(B buf, V v) {
                if (!v.equals(value)) throw new IllegalStateException("Can't encode '" + v + "', expected '" + value + "'");
            }
        };
    }

    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
                                                      StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
                                                      BiFunction<T1, T2, C> factory) {
        return new StreamCodec<>() {
            public C decode(B buf) {
                T1 a = codec1.decode(buf);
                T2 b = codec2.decode(buf);
                return factory.apply(a, b);
            }

            public void encode(B buf, C value) {
                codec1.encode(buf, getter1.apply(value));
                codec2.encode(buf, getter2.apply(value));
            }
        };
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> self = this;
        return new StreamCodec<>() {
            public O decode(B buf) { return to.apply(self.decode(buf)); }

            public void encode(B buf, O value) { self.encode(buf, from.apply(value)); }
        };
    }
}
