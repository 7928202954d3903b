// Stand-in for Ponder/Catnip's LerpedFloat (outside library): only what this project calls.
package net.createmod.catnip.animation;

/** A float that moves from its previous value to its current one over a tick. */
public class LerpedFloat {
    protected float previousValue;
    protected float value;

    public static LerpedFloat linear() {
        return new LerpedFloat();
    }

    public LerpedFloat startWithValue(double value) {
        this.previousValue = this.value = (float) value;
        return this;
    }

    public void setValue(double value) {
        this.previousValue = this.value;
        this.value = (float) value;
    }

    public float getValue() {
        return value;
    }

    /** The value partway from the previous tick's value to the current one. */
    public float getValue(float partialTicks) {
        return previousValue + (value - previousValue) * partialTicks;
    }
}
