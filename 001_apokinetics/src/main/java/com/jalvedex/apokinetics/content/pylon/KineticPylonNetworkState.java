package com.jalvedex.apokinetics.content.pylon;

/**
 * Mixin-injected access to a kinetic network's pylon aggregates.
 */
public interface KineticPylonNetworkState {

    /** @return the Stress reduction applied to the network. */
    double apokinetics$appliedStressReduction();

    /** @return the Capacity bonus applied to the network. */
    double apokinetics$appliedCapacityBonus();

    /** @return whether raw totals are available. */
    boolean apokinetics$hasRawTotals();

    /** @return the raw Stress total of the network. */
    float apokinetics$rawStress();

    /** @return the raw Capacity total of the network. */
    float apokinetics$rawCapacity();
}
