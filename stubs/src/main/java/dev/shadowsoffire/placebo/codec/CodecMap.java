// Stand-in for Placebo's CodecMap (outside mod): only what this project calls.
package dev.shadowsoffire.placebo.codec;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** A codec that picks a sub-codec by the "type" key of the data; values name their own codec. */
public class CodecMap<V extends CodecProvider<V>> implements Codec<V> {
    private final String name;
    private final Map<ResourceLocation, Codec<? extends V>> codecs = new LinkedHashMap<>();

    public CodecMap(String name) {
        this.name = name;
    }

    public void register(ResourceLocation key, Codec<? extends V> codec) {
        if (codecs.containsKey(key)) throw new IllegalArgumentException("Duplicate " + name + " codec " + key);
        codecs.put(key, codec);
    }

    public Codec<? extends V> getValue(ResourceLocation key) {
        return codecs.get(key);
    }

    public ResourceLocation getKey(Codec<?> codec) {
        for (Map.Entry<ResourceLocation, Codec<? extends V>> e : codecs.entrySet()) if (e.getValue() == codec) return e.getKey();
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> DataResult<T> encodeStart(DynamicOps<T> ops, V input) {
        Codec<V> codec = (Codec<V>) input.getCodec();
        ResourceLocation key = getKey(codec);
        if (key == null) return DataResult.error(() -> "Unregistered " + name + " codec for " + input);
        return codec.encodeStart(ops, input).flatMap(encoded -> ops.getMap(encoded).map(map -> {
            Map<String, T> out = new LinkedHashMap<>();
            out.put("type", ops.createString(key.toString()));
            out.putAll(map);
            return ops.createMap(out);
        }));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> DataResult<Pair<V, T>> decode(DynamicOps<T> ops, T input) {
        return ops.getMap(input).flatMap(map -> {
            T type = map.get("type");
            if (type == null) return DataResult.error(() -> "Missing type for " + name);
            return ops.getStringValue(type).flatMap(s -> {
                ResourceLocation key = ResourceLocation.tryParse(s);
                Codec<? extends V> codec = key == null ? null : codecs.get(key);
                if (codec == null) return DataResult.error(() -> "Unknown " + name + " type " + s);
                return ((Codec<V>) codec).decode(ops, input);
            });
        });
    }
}
