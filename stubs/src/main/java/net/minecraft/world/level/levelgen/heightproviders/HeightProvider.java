// Stand-in for Minecraft's HeightProvider (host program): only what this project calls.
// The stand-in knows the constant provider, written as a vertical anchor ({"absolute": y},
// {"above_bottom": n} or {"below_top": n}), bare or as {"type": "minecraft:constant", "value": anchor}.
package net.minecraft.world.level.levelgen.heightproviders;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

public abstract class HeightProvider {
    public static final Codec<HeightProvider> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, HeightProvider input) {
            // Any provider that is not a constant fails here with a ClassCastException, unlike
            // Minecraft, which encodes each provider type through its own codec.
            Constant constant = (Constant) input;
            Map<String, T> anchor = new LinkedHashMap<>();
            anchor.put(constant.anchorKind, ops.createNumeric(constant.value));
            return DataResult.success(ops.createMap(anchor));
        }

        @Override
        public <T> DataResult<Pair<HeightProvider, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Map<String, T> anchor = map;
                if (map.containsKey("type")) {
                    String type = ops.getStringValue(map.get("type")).result().orElse("");
                    // Uniform, biased, trapezoid and the other non-constant types are rejected
                    // here, unlike Minecraft, which decodes them.
                    if (!type.equals("minecraft:constant") && !type.equals("constant")) {
                        return DataResult.error(() -> "Height provider type not held by the stand-in: " + type);
                    }
                    DataResult<Map<String, T>> inner = ops.getMap(map.get("value"));
                    if (inner.result().isEmpty()) {
                        return DataResult.error(() -> "Constant height provider without value");
                    }
                    anchor = inner.result().get();
                }
                for (String kind : new String[] {"absolute", "above_bottom", "below_top"}) {
                    T value = anchor.get(kind);
                    if (value != null) {
                        return ops.getNumberValue(value).map(n -> Pair.of((HeightProvider) new Constant(kind, n.intValue()), input));
                    }
                }
                return DataResult.error(() -> "Not a vertical anchor: " + input);
            });
        }
    };

    public abstract int sample(RandomSource random, WorldGenerationContext context);

    private static final class Constant extends HeightProvider {
        private final String anchorKind;
        private final int value;

        Constant(String anchorKind, int value) {
            this.anchorKind = anchorKind;
            this.value = value;
        }

        @Override
        public int sample(RandomSource random, WorldGenerationContext context) {
            return switch (anchorKind) {
                case "above_bottom" -> context.getMinGenY() + value;
                case "below_top" -> context.getGenDepth() - 1 + context.getMinGenY() - value;
                default -> value;
            };
        }
    }
}
