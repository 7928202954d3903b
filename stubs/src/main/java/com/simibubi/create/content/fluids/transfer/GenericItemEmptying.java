// Stand-in for Create's GenericItemEmptying (outside mod): emptying fluid containers (the filled buckets the host has).
package com.simibubi.create.content.fluids.transfer;

import java.util.Map;

import com.mojang.datafixers.util.Pair;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;

public class GenericItemEmptying {
    /** Filled buckets by what they hold; each holds 1000 mB and leaves an empty bucket. */
    static final Map<Item, Fluid> BUCKETS = Map.of(Items.WATER_BUCKET, Fluids.WATER);

    public static boolean canItemBeEmptied(Level world, ItemStack stack) {
        return BUCKETS.containsKey(stack.getItem());
    }

    /** The fluid one item of the stack holds and what that item becomes; the stack loses the item unless simulating. */
    public static Pair<FluidStack, ItemStack> emptyItem(Level world, ItemStack stack, boolean simulate) {
        Fluid fluid = BUCKETS.get(stack.getItem());
        if (fluid == null) return Pair.of(FluidStack.EMPTY, ItemStack.EMPTY);
        ItemStack emptied = new ItemStack(Items.BUCKET);
        if (!simulate) stack.shrink(1);
        return Pair.of(new FluidStack(fluid, 1000), emptied);
    }
}
