// Stand-in for Minecraft's ConfiguredFeature (host program): only what this project calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    // A configured feature's data file: {"type": feature id, "config": the feature's configuration}.
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ConfiguredFeature<?, ?> input) {
            return encode(ops, input);
        }

        @Override
        public <T> DataResult<Pair<ConfiguredFeature<?, ?>, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                T type = map.get("type");
                T config = map.get("config");
                if (type == null || config == null) return DataResult.error(() -> "Configured feature needs type and config: " + input);
                return ops.getStringValue(type).flatMap(id -> {
                    Feature<?> feature = features().getValueExact(ResourceLocation.parse(id));
                    if (feature == null) return DataResult.error(() -> "Unknown feature " + id);
                    return configure(feature, ops, config).map(f -> Pair.of(f, input));
                });
            });
        }
    };

    /**
     * Takes no chunk generator; Minecraft's place takes a WorldGenLevel and a ChunkGenerator.
     */
    public boolean place(LevelAccessor level, RandomSource random, BlockPos origin) {
        return feature.place(config, level, random, origin);
    }

    private static Registry<Feature<?>> features() {
        return BuiltInRegistries.getOrCreate(Registries.FEATURE);
    }

    private static <C extends FeatureConfiguration, T> DataResult<ConfiguredFeature<?, ?>> configure(Feature<C> feature, DynamicOps<T> ops, T config) {
        return feature.configCodec.parse(ops, config).map(c -> new ConfiguredFeature<>(feature, c));
    }

    private static <C extends FeatureConfiguration, F extends Feature<C>, T> DataResult<T> encode(DynamicOps<T> ops, ConfiguredFeature<C, F> input) {
        ResourceLocation id = features().getKey(input.feature());
        if (id == null) return DataResult.error(() -> "Unregistered feature " + input.feature());
        return input.feature().configCodec.encodeStart(ops, input.config()).map(config -> {
            Map<String, T> map = new LinkedHashMap<>();
            map.put("type", ops.createString(id.toString()));
            map.put("config", config);
            return ops.createMap(map);
        });
    }
}
