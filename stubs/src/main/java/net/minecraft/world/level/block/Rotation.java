// Stand-in for Minecraft's Rotation (host program): only what this project calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    private static final Direction[] HORIZONTAL = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    // Turns a horizontal direction clockwise (seen from above); up and down stay.
    public Direction rotate(Direction direction) {
        for (int i = 0; i < 4; i++) {
            if (HORIZONTAL[i] == direction) {
                return HORIZONTAL[(i + ordinal()) % 4];
            }
        }
        return direction;
    }

    public Rotation getRotated(Rotation other) {
        return values()[(ordinal() + other.ordinal()) % 4];
    }
}
