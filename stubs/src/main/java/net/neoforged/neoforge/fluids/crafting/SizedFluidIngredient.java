// Stand-in for NeoForge's SizedFluidIngredient (mod loader): only what this project calls.
package net.neoforged.neoforge.fluids.crafting;

import net.minecraft.world.level.material.Fluid;

// A fluid ingredient with a required amount in millibuckets.
public record SizedFluidIngredient(Fluid fluid, int amount) {
    public static SizedFluidIngredient of(Fluid fluid, int amount) {
        return new SizedFluidIngredient(fluid, amount);
    }
}
