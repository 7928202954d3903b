/*
 * Carries one integer, the spawn count, read from and written to the "spawn_count" field.
 */
package net.welsafen.allthemons.worldgen.features;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record UnownPortalConfiguration(int spawnCount) implements FeatureConfiguration {
    public static Codec<UnownPortalConfiguration> CODEC = Codec.INT.fieldOf("spawn_count").xmap(UnownPortalConfiguration::new, UnownPortalConfiguration::spawnCount).codec();
}
