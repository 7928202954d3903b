// Stand-in for Forge's FluidTank (mod loader): only what this project calls.
package net.minecraftforge.fluids.capability.templates;

import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

/** One tank: up to its capacity (mB) of one fluid. */
public class FluidTank {
    protected FluidStack fluid = FluidStack.EMPTY;
    protected final int capacity;

    public FluidTank(int capacity) {
        this.capacity = capacity;
    }

    /** The fluid held (changing it changes the tank). */
    public FluidStack getFluid() {
        return fluid;
    }

    public int getCapacity() {
        return capacity;
    }

    /** Takes in as much of the fluid as fits (none of another fluid); returns the amount taken. Simulating changes nothing. */
    public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
        // This tank has no validator; Forge's also refuses fluid its validator rejects.
        if (resource.isEmpty() || !fluid.isEmpty() && !fluid.isFluidEqual(resource)) return 0;
        int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (action.simulate() || filled <= 0) return filled;
        if (fluid.isEmpty()) fluid = new FluidStack(resource.getFluid(), filled);
        else fluid.grow(filled);
        return filled;
    }
}
