// Stand-in for Minecraft's Fluid (host program): only what this project calls.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Fluid {
    private final String name;
    // Ids of the fluid tags this fluid is in (vanilla's data/minecraft/tags/fluid).
    private final Set<ResourceLocation> tagIds;
    private final FluidState defaultState;

    public Fluid(String name, Set<ResourceLocation> tagIds) {
        this.name = name;
        this.tagIds = Set.copyOf(tagIds);
        this.defaultState = new FluidState(this);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    boolean isInTag(ResourceLocation tagId) {
        return tagIds.contains(tagId);
    }

    @Override
    public String toString() {
        return "Fluid{" + name + "}";
    }
}
