// Stand-in for Flywheel's VisualizationManager (outside library): only what this project calls.
package dev.engine_room.flywheel.api.visualization;

import net.minecraft.world.level.LevelAccessor;

public class VisualizationManager {
    /** Whether a Flywheel backend draws this level; there is none here, so block entity renderers draw. */
    public static boolean supportsVisualization(LevelAccessor level) {
        return false;
    }
}
