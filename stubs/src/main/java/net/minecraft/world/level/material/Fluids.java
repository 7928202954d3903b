// Stand-in for Minecraft's Fluids (host program): only what this project calls.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    /**
     * Only source water and lava exist here; Minecraft also has flowing variants.
     */
    public static final Fluid EMPTY = register("empty", Set.of());
    public static final Fluid WATER = register("water", Set.of(new ResourceLocation("minecraft", "water")));
    public static final Fluid LAVA = register("lava", Set.of(new ResourceLocation("minecraft", "lava")));

    private Fluids() {
    }

    private static Fluid register(String name, Set<ResourceLocation> tagIds) {
        return Registry.register(BuiltInRegistries.FLUID, new ResourceLocation("minecraft", name), new Fluid(name, tagIds));
    }
}
