// Stand-in for Ponder/Catnip's Pointing (outside library): only what this project calls.
package net.createmod.catnip.math;

import net.minecraft.util.StringRepresentable;

/** Where an arrow or a crafter points, with its tilt in degrees. */
public enum Pointing implements StringRepresentable {
    UP(0), LEFT(270), DOWN(180), RIGHT(90);

    private final int xRotation;

    Pointing(int xRotation) {
        this.xRotation = xRotation;
    }

    public int getXRotation() {
        return xRotation;
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
