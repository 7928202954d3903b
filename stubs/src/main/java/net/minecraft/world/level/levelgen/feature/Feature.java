// Stand-in for Minecraft's Feature (host program): only what this project calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);

    // World generation placing this feature with a configuration at a position.
    public boolean place(FC config, LevelAccessor level, RandomSource random, BlockPos origin) {
        return place(new FeaturePlaceContext<>(level, random, origin, config));
    }
}
