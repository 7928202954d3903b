/*
 * Merges several per-source chances into one probability that stays inside a floor and ceiling,
 * treating each source as an independent chance of failing. Each positive contribution is measured
 * against the ceiling, its miss share is raised to an exponent and multiplied into a running miss
 * chance, and the ceiling times the hit complement becomes the result.
 */
package com.jalvedex.apokinetics.content.socket;

/** Gem-chance combination helpers. */
public final class GemChanceMath {
    private GemChanceMath() {
    }

    /**
     * A ceiling of zero or below, or a non-finite one, returns 0.0 before the floor can apply.
     */
    public static double combineContributions(Iterable<Double> contributions, double floor, double ceiling, double exponent) {
        double safeCeiling = clampProbability(ceiling);
        if (safeCeiling <= 0.0)
            return 0.0;

        // A floor above the ceiling is lowered to the ceiling, so the final clamp never inverts.
        double safeFloor = Math.min(clampProbability(floor), safeCeiling);
        double safeExponent = finitePositiveOr(exponent, 1.0);
        // Running product of each source's miss chance; it starts at certainty of missing.
        double chanceToFailThem = 1.0;
        boolean hasPositiveContribution = false;

        for (Double contribution : contributions) {
            double value = finiteOrZero(contribution == null ? 0.0 : contribution);
            if (value <= 0.0)
                continue;

            hasPositiveContribution = true;
            // Contributions at or above the ceiling count as certain, e.g. ceiling 0.5 and
            // contribution 0.25 gives ratio 0.5, so with exponent 1 that source misses half the
            // time.
            double ratio = Math.min(1.0, value / safeCeiling);
            chanceToFailThem *= Math.pow(1.0 - ratio, safeExponent);
            // Once the product reaches zero no later factor can raise it, so the loop stops early.
            if (chanceToFailThem <= 0.0) {
                chanceToFailThem = 0.0;
                break;
            }
        }

        // With no positive contribution the result is 0.0 even when the floor is higher.
        if (!hasPositiveContribution)
            return 0.0;
        // Ceiling 0.5, floor 0.1 and contributions 0.25 and 0.25 at exponent 1 give miss 0.5 × 0.5
        // = 0.25 and result 0.5 × 0.75 = 0.375; at exponent 2 the miss is 0.0625 and the result
        // 0.46875.
        return Math.max(safeFloor, Math.min(safeCeiling, safeCeiling * (1.0 - chanceToFailThem)));
    }

    public static double combineFinalChances(Iterable<Double> probabilities, double floor, double ceiling) {
        return combineContributions(probabilities, floor, ceiling, 1.0);
    }

    /**
     * Non-finite inputs become 0.0 and reversed bounds are swapped, so clamp(5, 3, 1) returns 3.
     */
    public static double clamp(double value, double lowerBound, double upperBound) {
        double safeValue = finiteOrZero(value);
        double safeLower = finiteOrZero(lowerBound);
        double safeUpper = finiteOrZero(upperBound);
        double min = Math.min(safeLower, safeUpper);
        double max = Math.max(safeLower, safeUpper);
        return Math.max(min, Math.min(max, safeValue));
    }

    public static double finiteOrZero(double value) {
        return Double.isFinite(value) ? value : 0.0;
    }

    private static double finitePositiveOr(double value, double fallback) {
        return Double.isFinite(value) && value > 0.0 ? value : fallback;
    }

    private static double clampProbability(double value) {
        return Math.max(0.0, Math.min(1.0, finiteOrZero(value)));
    }
}
