// Stand-in for NeoForge's SizedFluidIngredient (mod loader): only what this project calls.
package net.neoforged.neoforge.fluids.crafting;

public class SizedFluidIngredient {
}
