// Stand-in for Mojang's Axis (library of the host program): only what this project calls.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis: turns an angle into a quaternion about it. */
@FunctionalInterface
public interface Axis {
    Axis XP = angle -> new Quaternionf().rotationX(angle);
    Axis YP = angle -> new Quaternionf().rotationY(angle);
    Axis ZP = angle -> new Quaternionf().rotationZ(angle);
    Axis f_252529_ = XP;
    Axis f_252436_ = YP;
    Axis f_252403_ = ZP;

    /** Angle in radians. */
    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }

    default Quaternionf m_252961_(float radians) {
        return rotation(radians);
    }

    default Quaternionf m_252977_(float degrees) {
        return rotationDegrees(degrees);
    }
}
