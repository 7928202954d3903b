// Stand-in for Create's BlazeBurnerHandler (outside mod): only what this project calls.
package com.simibubi.create.content.processing.burner;

/** What happens when projectiles hit a blaze burner. */
public class BlazeBurnerHandler {
    /** Gives burn time to a burner hit by a thrown egg: the egg feeds it a little. */
    public static void thrownEggsGetEatenByBurner(BlazeBurnerBlockEntity burner) {
        if (burner.getActiveFuel() != BlazeBurnerBlockEntity.FuelType.NONE) {
            burner.remainingBurnTime = Math.min(burner.remainingBurnTime + 80, 10000);
            burner.notifyUpdate();
        }
    }
}
