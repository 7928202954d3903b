/*
 * Declares accessors that let a kinetic network expose pylon values: a stress reduction, a
 * capacity bonus, their nullable source positions, float stats and a max-power flag.
 */
package com.jalvedex.apokinetics.content.pylon;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

public interface KineticPylonNetworkData {

    double apokinetics$pylonStressReduction();

    double apokinetics$pylonCapacityBonus();

    @Nullable
    BlockPos apokinetics$pylonStressSource();

    @Nullable
    BlockPos apokinetics$pylonCapacitySource();

    float apokinetics$pylonStressStat();

    float apokinetics$pylonCapacityStat();

    boolean apokinetics$pylonMaxPower();
}
