// Stand-in for Create's ScrollValueHandler (outside mod): only what this project calls.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

/** Scroll input on value boxes, and the shared scroll animation. */
public class ScrollValueHandler {
    private static float lastPassiveScroll;
    private static float passiveScroll;

    /** Tick of the passive scroll animation used by wrenches and value boxes. */
    public static void tick() {
        lastPassiveScroll = passiveScroll;
        passiveScroll = (passiveScroll + 1) % 360;
    }

    /** The animation angle in degrees between ticks. */
    public static float getScroll(float partialTicks) {
        return lastPassiveScroll + (passiveScroll - lastPassiveScroll) * partialTicks;
    }
}
