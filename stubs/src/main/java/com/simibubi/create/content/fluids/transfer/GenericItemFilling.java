// Stand-in for Create's GenericItemFilling (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.transfer;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.FluidStack;

/** Filling of fluid containers: an empty bucket takes 1000 mB of a fluid that has a filled bucket. */
public class GenericItemFilling {
    /** The fluid one item of the stack needs to be filled with this fluid, or -1 when it cannot be. */
    public static int getRequiredAmountForItem(Level world, ItemStack stack, FluidStack availableFluid) {
        // Empty buckets only; Create also fills glass bottles and fluid-handler items.
        return stack.is(Items.BUCKET) && filledBucket(availableFluid) != null ? 1000 : -1;
    }

    /**
     * Fills one item of the stack with requiredAmount of the fluid: takes the fluid (shrinking the stack given) and the
     * item from the stack; returns the filled item, or empty when it cannot be filled.
     */
    public static ItemStack fillItem(Level world, int requiredAmount, ItemStack stack, FluidStack availableFluid) {
        Item filled = filledBucket(availableFluid);
        if (!stack.is(Items.BUCKET) || filled == null || availableFluid.getAmount() < requiredAmount) return ItemStack.EMPTY;
        availableFluid.shrink(requiredAmount);
        stack.shrink(1);
        return new ItemStack(filled);
    }

    private static Item filledBucket(FluidStack fluid) {
        return GenericItemEmptying.BUCKETS.entrySet().stream().filter(bucket -> bucket.getValue() == fluid.getFluid())
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
