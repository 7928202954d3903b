// Stand-in for Minecraft's Heightmap (host program): only what this project calls.
package net.minecraft.world.level.levelgen;

import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        public static final Codec<Types> CODEC = Codec.STRING.comapFlatMap(Types::byName, Types::getSerializationKey);

        public String getSerializationKey() {
            return name();
        }

        private static DataResult<Types> byName(String name) {
            for (Types type : values()) {
                // Accepts the name in any case; Minecraft's codec matches the exact serialization
                // key.
                if (type.name().equals(name.toUpperCase(Locale.ROOT))) {
                    return DataResult.success(type);
                }
            }
            return DataResult.error(() -> "Unknown heightmap type " + name);
        }
    }
}
