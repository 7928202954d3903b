// Stand-in for Forge's IFluidHandler (mod loader): only what this project calls.
package net.minecraftforge.fluids.capability;

public class IFluidHandler {
}
