// Stand-in for Apotheosis's Apoth (outside mod): only what this project calls.
package dev.shadowsoffire.apotheosis;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class Apoth {
    public static class DamageTypes {
        public static final ResourceKey<DamageType> CORRUPTED = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("apotheosis", "corrupted"));
    }
}
