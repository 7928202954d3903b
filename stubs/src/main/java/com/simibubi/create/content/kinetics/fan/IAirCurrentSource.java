// Stand-in for Create's IAirCurrentSource (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Something that blows an air current (an encased fan). */
public interface IAirCurrentSource {
    AirCurrent getAirCurrent();

    Level getAirCurrentWorld();

    BlockPos getAirCurrentPos();

    /** The way the fan faces; positive speed blows along it. */
    Direction getAirFlowDirection();

    float getSpeed();

    /** How far the air reaches: |speed| / 8 blocks, at most 20. */
    default float getMaxDistance() {
        return Math.min(20, Math.abs(getSpeed()) / 8);
    }
}
