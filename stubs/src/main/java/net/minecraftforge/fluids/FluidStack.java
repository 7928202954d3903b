// Stand-in for Forge's FluidStack (mod loader): only what this project calls.
package net.minecraftforge.fluids;

public class FluidStack {
}
