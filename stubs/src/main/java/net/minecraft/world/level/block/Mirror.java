// Stand-in for Minecraft's Mirror (host program): only what this project calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    // LEFT_RIGHT swaps north and south, FRONT_BACK swaps east and west.
    public Rotation getRotation(Direction direction) {
        boolean zAxis = direction == Direction.NORTH || direction == Direction.SOUTH;
        boolean xAxis = direction == Direction.EAST || direction == Direction.WEST;
        if (this == LEFT_RIGHT && zAxis || this == FRONT_BACK && xAxis) {
            return Rotation.CLOCKWISE_180;
        }
        return Rotation.NONE;
    }

}
