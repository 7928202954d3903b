/*
 * Checks the pylon stress helpers with fixed numbers: Eterna lowers stress by the given fraction,
 * never below zero or above the input, and Arcana raises capacity by its fraction, capped at
 * Float.MAX_VALUE.
 */
package com.jalvedex.apokinetics.content.pylon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class KineticPylonStressMathTest {

    @Test
    void eternaReducesStressAndFloorsAtZero() {
        assertEquals(60.0D, KineticPylonStressMath.applyEternaReduction(80.0D, 0.25D), 1.0E-9);
        // A fraction of 1.5 would give 80 × (1 − 1.5) = −40, so the expected result is the floor
        // of 0.
        assertEquals(0.0D, KineticPylonStressMath.applyEternaReduction(80.0D, 1.5D), 1.0E-9);
        assertEquals(80.0D, KineticPylonStressMath.applyEternaReduction(80.0D, -0.5D), 1.0E-9);
    }

    @Test
    void arcanaRaisesCapacityAndSaturatesToFloatRange() {
        assertEquals(150.0D, KineticPylonStressMath.applyArcanaBonus(100.0D, 0.5D), 1.0E-9);
        // An infinite bonus is expected to leave the capacity at 100.
        assertEquals(100.0D, KineticPylonStressMath.applyArcanaBonus(100.0D, Double.POSITIVE_INFINITY), 1.0E-9);
        assertEquals(Float.MAX_VALUE, KineticPylonStressMath.applyArcanaBonus(Float.MAX_VALUE, 1.0D), 1.0E-9);
    }
}
