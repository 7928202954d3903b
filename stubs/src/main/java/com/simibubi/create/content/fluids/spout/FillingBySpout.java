// Stand-in for Create's FillingBySpout (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.spout;

import com.simibubi.create.content.fluids.transfer.GenericItemFilling;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

/** What a spout does to the item below (fluid containers; no filling recipes are read here). */
public class FillingBySpout {
    /** The fluid one item needs to be filled, or -1 when it cannot be. */
    public static int getRequiredAmountForItem(Level world, ItemStack stack, FluidStack availableFluid) {
        // Filling recipes are never read here, unlike Create; only containers fill.
        return GenericItemFilling.getRequiredAmountForItem(world, stack, availableFluid);
    }

    /** Fills one item of the stack with the fluid; returns the filled result or empty when it cannot be filled. */
    public static ItemStack fillItem(Level world, int requiredAmount, ItemStack stack, FluidStack availableFluid) {
        return GenericItemFilling.fillItem(world, requiredAmount, stack, availableFluid);
    }
}
