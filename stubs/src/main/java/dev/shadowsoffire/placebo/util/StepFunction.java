// Stand-in for Placebo's StepFunction (outside mod): only what this project calls.
package dev.shadowsoffire.placebo.util;

/** A value rising from min in a number of equal steps as the level goes from 0 to 1. */
public record StepFunction(float min, int steps, float step) {
    public float get(float level) {
        int n = Math.max(0, Math.min(steps, (int) (level * steps)));
        return min + n * step;
    }

    public float max() {
        return min + steps * step;
    }

    public static StepFunction constant(float value) {
        return new StepFunction(value, 1, 0);
    }
}
