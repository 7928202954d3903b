// Stand-in for Ponder/Catnip's AngleHelper (outside library): only what this project calls.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;

public class AngleHelper {
    /** Yaw in degrees of a horizontal direction (south 0, west 90, north 180, east 270). */
    public static float horizontalAngle(Direction facing) {
        return facing.getAxis().isVertical() ? 0 : facing.toYRot();
    }

    /** Pitch in degrees: -90 for up, 90 for down, 0 for horizontal directions. */
    public static float verticalAngle(Direction facing) {
        return facing == Direction.UP ? -90 : facing == Direction.DOWN ? 90 : 0;
    }

    public static float rad(double angle) {
        return angle == 0 ? 0 : (float) (angle / 180 * Math.PI);
    }
}
