// Stand-in for Minecraft's SimpleParticleType (host program): only what this project calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

// A particle kind that takes no options.
public class SimpleParticleType implements ParticleOptions {
    private final ResourceLocation id;

    /**
     * The id is held here; Minecraft's particle types take it from their registry.
     */
    public SimpleParticleType(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation id() { return id; }

    @Override
    public String toString() { return id.toString(); }
}
