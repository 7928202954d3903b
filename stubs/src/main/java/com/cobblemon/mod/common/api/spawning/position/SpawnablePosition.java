// Stand-in for Cobblemon's SpawnablePosition (outside mod): only what this project calls.
package com.cobblemon.mod.common.api.spawning.position;

import com.cobblemon.mod.common.api.spawning.SpawnCause;
import net.minecraft.core.BlockPos;

public class SpawnablePosition {
    private final SpawnCause cause;
    private final BlockPos position;

    public SpawnablePosition(SpawnCause cause, BlockPos position) {
        this.cause = cause;
        this.position = position;
    }

    public SpawnCause getCause() { return cause; }
    public BlockPos getPosition() { return position; }
}
