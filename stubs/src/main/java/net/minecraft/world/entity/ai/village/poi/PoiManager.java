// Stand-in for Minecraft's PoiManager (host program): only what this project calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A level's points of interest by position. The level reports every block change through
 * updateBlock, which records a point where the new state belongs to a registered PoiType.
 */
public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> records = new LinkedHashMap<>();

    public void updateBlock(BlockPos pos, BlockState state) {
        records.remove(pos);
        Registry<PoiType> types = BuiltInRegistries.getOrCreate(Registries.POINT_OF_INTEREST_TYPE);
        for (ResourceLocation id : types.keySet()) {
            PoiType type = types.getValueExact(id);
            if (type != null && type.is(state)) {
                types.getHolder(id).ifPresent(holder -> records.put(pos.immutable(), holder));
                return;
            }
        }
    }

    public void add(BlockPos pos, Holder<PoiType> type) {
        records.put(pos.immutable(), type);
    }

    public void remove(BlockPos pos) {
        records.remove(pos);
    }

    /** The nearest recorded point within the radius (a box around the centre) whose type matches. */
    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, BlockPos center, int radius, Occupancy occupancy) {
        if (occupancy == Occupancy.IS_OCCUPIED) return Optional.empty();
        // Tests a box. Minecraft's uses a sphere of this radius, so box corners count only here.
        return records.entrySet().stream()
                .filter(e -> type.test(e.getValue()))
                .map(Map.Entry::getKey)
                .filter(pos -> Math.abs(pos.getX() - center.getX()) <= radius
                        && Math.abs(pos.getY() - center.getY()) <= radius
                        && Math.abs(pos.getZ() - center.getZ()) <= radius)
                .min(Comparator.comparingDouble(pos -> pos.distSqr(center)));
    }

    /** Which points a search accepts; the stand-in keeps no claims, so every point is free. */
    public enum Occupancy {
        HAS_SPACE,
        IS_OCCUPIED,
        ANY
    }
}
