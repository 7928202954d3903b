// Stand-in for Create's ProcessingInventory (outside mod): only what this project calls.
package com.simibubi.create.content.processing.recipe;

import net.minecraftforge.items.ItemStackHandler;

/** A machine inventory: slot 0 is the input, the rest hold outputs; counts down the processing time. */
public class ProcessingInventory extends ItemStackHandler {
    public int remainingTime;
    public int recipeDuration;
    public boolean appliedRecipe;

    public ProcessingInventory() {
        super(16);
    }
}
