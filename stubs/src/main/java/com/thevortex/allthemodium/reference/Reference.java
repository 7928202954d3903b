// Stand-in for Allthemodium's Reference (outside mod): only what this project calls.
package com.thevortex.allthemodium.reference;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class Reference {
    public static final String MOD_ID = "allthemodium";
    public static final ResourceKey<Level> THE_OTHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(MOD_ID, "the_other"));
    public static final ResourceKey<Level> THE_BEYOND = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(MOD_ID, "the_beyond"));
}
