// Stand-in for Create's ProcessingOutput (outside mod): only what this project calls.
package com.simibubi.create.content.processing.recipe;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** A recipe output that appears with the given chance (1 = always). */
public class ProcessingOutput {
    private final ItemStack stack;
    private final float chance;

    public ProcessingOutput(ItemStack stack, float chance) {
        this.stack = stack;
        this.chance = chance;
    }

    public ItemStack getStack() {
        return stack;
    }

    public float getChance() {
        return chance;
    }

    /** A copy of the stack, or an empty stack when the chance roll fails. */
    public ItemStack rollOutput(RandomSource random) {
        // Rolls once for the whole stack in this stub; Create rolls each item separately.
        if (chance < 1 && random.nextFloat() >= chance) return ItemStack.EMPTY;
        return stack.copy();
    }
}
