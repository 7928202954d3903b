// Stand-in for NeoForge's FluidStack (mod loader): only what this project calls.
package net.neoforged.neoforge.fluids;

public class FluidStack {
}
