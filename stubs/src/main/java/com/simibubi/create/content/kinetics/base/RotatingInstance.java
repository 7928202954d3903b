// Stand-in for Create's RotatingInstance (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

import dev.engine_room.flywheel.api.instance.Instance;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A model turning about an axis at a speed; it keeps what it is told, drawing is a no-op. */
public class RotatingInstance implements Instance {
    public Direction.Axis axis;
    public float speed;
    public BlockPos position;

    public RotatingInstance setup(KineticBlockEntity blockEntity, Direction.Axis axis, float speed) {
        this.axis = axis;
        this.speed = speed;
        return this;
    }

    public RotatingInstance setPosition(BlockPos position) {
        this.position = position;
        return this;
    }

    @Override
    public void setChanged() {
    }
}
