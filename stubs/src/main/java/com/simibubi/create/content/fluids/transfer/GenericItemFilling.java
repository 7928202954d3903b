// Stand-in for Create's GenericItemFilling (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.transfer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

/** Filling of fluid containers. */
public class GenericItemFilling {
    /**
     * Fills the item with requiredAmount of the fluid: takes the fluid (shrinking the stack given) and one
     * item from the stack. No fill recipes or fluid containers are known here, so nothing can be filled and
     * the result is empty.
     */
    public static ItemStack fillItem(Level world, int requiredAmount, ItemStack stack, FluidStack availableFluid) {
        return ItemStack.EMPTY;
    }
}
