// Stand-in for Minecraft's ParticleTypes (host program): only what this project calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

// Vanilla particle kinds by id. Particles are not drawn by the stand-in; where the stand-in does not
// know the id behind an internal (SRG) name, the id is that name.
public class ParticleTypes {
    public static final SimpleParticleType ELECTRIC_SPARK = of("electric_spark");
    public static final SimpleParticleType NOTE = of("note");
    public static final SimpleParticleType SOUL = of("soul");
    public static final SimpleParticleType WITCH = of("witch");
    public static final SimpleParticleType SNOWFLAKE = of("snowflake");
    public static final SimpleParticleType f_175821_ = SNOWFLAKE;
    public static final SimpleParticleType f_123771_ = of("f_123771_");
    public static final SimpleParticleType f_123809_ = of("f_123809_");
    public static final SimpleParticleType f_123810_ = of("f_123810_");

    /**
     * Nothing is registered here, unlike Minecraft, which registers each particle type.
     */
    private static SimpleParticleType of(String path) {
        return new SimpleParticleType(ResourceLocation.withDefaultNamespace(path));
    }
}
