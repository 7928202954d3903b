/*
 * Scales a stress or capacity value by a pylon modifier: eterna multiplies stress by 1 -
 * reduction, floored at zero, and arcana multiplies capacity by 1 + bonus. Inputs that are
 * non-finite or zero, or that have a non-positive modifier, come back unchanged, and results are
 * held within float range, with NaN mapped to 0.
 */
package com.jalvedex.apokinetics.content.pylon;

public final class KineticPylonStressMath {

    private KineticPylonStressMath() {}

    public static double applyEternaReduction(double rawStress, double reduction) {
        if (!Double.isFinite(rawStress) || rawStress == 0.0D || reduction <= 0.0D) {
            return rawStress;
        }

        // A reduction of 1 or more gives zero stress; a raw value of 8 with 0.25 gives 6, and an
        // infinite reduction leaves the stress unchanged.
        double factor = Math.max(0.0D, 1.0D - finiteOrZero(reduction));
        return saturatingFloatRange(rawStress * factor);
    }

    public static double applyArcanaBonus(double rawCapacity, double bonus) {
        if (!Double.isFinite(rawCapacity) || rawCapacity == 0.0D || bonus <= 0.0D) {
            return rawCapacity;
        }

        // For example, a raw capacity of 16 with a bonus of 0.5 gives 24.
        return saturatingFloatRange(rawCapacity * (1.0D + finiteOrZero(bonus)));
    }

    private static double finiteOrZero(double value) {
        return Double.isFinite(value) ? value : 0.0D;
    }

    private static double saturatingFloatRange(double value) {
        if (Double.isNaN(value)) {
            return 0.0D;
        }
        return Math.max(-Float.MAX_VALUE, Math.min(Float.MAX_VALUE, value));
    }
}
