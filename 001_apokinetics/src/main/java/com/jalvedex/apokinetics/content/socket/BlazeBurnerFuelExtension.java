/*
 * Hooks through which a blaze burner takes an ignition bonus with a strength and extra fuel time
 * in ticks.
 */
package com.jalvedex.apokinetics.content.socket;

public interface BlazeBurnerFuelExtension {
    void apokinetics$changeIgnitionBonus(double bonus, double strength);

    int apokinetics$extendAdditionalFuel(int extraDurationTicks);
}
