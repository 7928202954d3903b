// Stand-in for Minecraft's Feature (host program): only what this project calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    // The vanilla features the mods' data names, registered under minecraft: ids.
    public static final Feature<TreeConfiguration> TREE = Registry.register(BuiltInRegistries.getOrCreate(Registries.FEATURE),
            ResourceLocation.withDefaultNamespace("tree"), new TreeFeature(TreeConfiguration.CODEC));

    final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);

    // World generation placing this feature with a configuration at a position.
    public boolean place(FC config, LevelAccessor level, RandomSource random, BlockPos origin) {
        // Unlike the game, there is no check first that the origin is writable, which would return
        // false.
        return place(new FeaturePlaceContext<>(level, random, origin, config));
    }
}
