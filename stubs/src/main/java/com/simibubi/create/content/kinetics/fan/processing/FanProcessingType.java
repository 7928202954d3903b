// Stand-in for Create's FanProcessingType (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan.processing;

import com.simibubi.create.api.registry.CreateRegistries;
import java.util.Comparator;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A kind of fan processing (washing, smoking, ...), found by the block the air passes through. */
public interface FanProcessingType {
    /** The type given by the block at pos: the highest-priority type of the level's registry valid there, or null. */
    static FanProcessingType getAt(Level level, BlockPos pos) {
        return level.registryAccess().<FanProcessingType>registry(CreateRegistries.FAN_PROCESSING_TYPE)
            .flatMap(registry -> registry.stream()
                .filter(type -> type.isValidAt(level, pos))
                .max(Comparator.comparingInt(FanProcessingType::getPriority)))
            .orElse(null);
    }

    /** Whether the block at pos (in the fan's air current) gives this kind of processing. */
    default boolean isValidAt(Level level, BlockPos pos) {
        // A fixed false here, whereas Create makes every type implement this.
        return false;
    }

    /** Types with higher priority are checked first. */
    default int getPriority() {
        return 0;
    }

    default boolean canProcess(ItemStack stack, Level level) {
        return false;
    }

    /** The stacks the input becomes, or null when it is not processed. */
    default List<ItemStack> process(ItemStack stack, Level level) {
        return null;
    }

    default void spawnProcessingParticles(Level level, Vec3 pos) {
    }

    default void morphAirFlow(AirFlowParticleAccess particleAccess, RandomSource random) {
    }

    default void affectEntity(Entity entity, Level level) {
    }

    /** Lets a type change how the air-flow particles look. */
    interface AirFlowParticleAccess {
        void setColor(int color);

        void setAlpha(float alpha);

        void spawnExtraParticle(ParticleOptions options, float speedMultiplier);
    }
}
