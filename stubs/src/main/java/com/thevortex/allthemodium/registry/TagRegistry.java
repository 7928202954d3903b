// Stand-in for Allthemodium's TagRegistry (outside mod): only what this project calls.
package com.thevortex.allthemodium.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public class TagRegistry {
    public static final TagKey<Biome> OTHER_BIOMES = TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("allthemodium", "other_biomes"));
}
