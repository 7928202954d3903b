// Stand-in for Placebo's CodecProvider (outside mod): only what this project calls.
package dev.shadowsoffire.placebo.codec;

import com.mojang.serialization.Codec;

public interface CodecProvider<V> {
    Codec<? extends V> getCodec();
}
