// Stand-in for Apotheosis's LootRarity (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** A rarity tier (common .. ancient); ordinal is its place in the order, from 0. */
public class LootRarity implements Comparable<LootRarity> {
    public static final Codec<LootRarity> CODEC = Codec.STRING.flatXmap(
        s -> {
            ResourceLocation id = ResourceLocation.tryParse(s);
            LootRarity r = id == null ? null : RarityRegistry.INSTANCE.getValue(id);
            return r != null ? DataResult.success(r) : DataResult.error(() -> "Unknown rarity " + s);
        },
        r -> DataResult.success(r.getId().toString()));

    private final ResourceLocation id;
    private final int color;
    private final int ordinal;

    public LootRarity(ResourceLocation id, int color, int ordinal) {
        this.id = id;
        this.color = color;
        this.ordinal = ordinal;
    }

    public ResourceLocation getId() { return id; }
    public int getColor() { return color; }
    public int ordinal() { return ordinal; }

    public boolean isAtLeast(LootRarity other) {
        return ordinal >= other.ordinal;
    }

    @Override
    public int compareTo(LootRarity o) {
        return Integer.compare(ordinal, o.ordinal);
    }

    /** A codec of a map from rarity to values. */
    public static <V> Codec<Map<LootRarity, V>> mapCodec(Codec<V> valueCodec) {
        return Codec.unboundedMap(CODEC, valueCodec);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
