// Stand-in for Create's EntityLauncher (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

/** An ejector's target distances. */
public class EntityLauncher {
    /**
     * Create's launcher also works out the flight arc.
     */
    private int horizontalDistance;
    private int verticalDistance;

    public EntityLauncher(int horizontalDistance, int verticalDistance) {
        set(horizontalDistance, verticalDistance);
    }

    public void set(int horizontalDistance, int verticalDistance) {
        this.horizontalDistance = horizontalDistance;
        this.verticalDistance = verticalDistance;
    }

    /** Keeps both distances within max. */
    public void clamp(int max) {
        horizontalDistance = Math.min(horizontalDistance, max);
        verticalDistance = Math.min(verticalDistance, max);
    }

    public int getHorizontalDistance() {
        return horizontalDistance;
    }

    public int getVerticalDistance() {
        return verticalDistance;
    }
}
