// Stand-in for Flywheel's VisualizationContext (outside library): only what this project calls.
package dev.engine_room.flywheel.api.visualization;

import dev.engine_room.flywheel.api.instance.InstancerProvider;

/** What a visual is made with. */
public interface VisualizationContext {
    default InstancerProvider instancerProvider() {
        return new InstancerProvider() {
        };
    }
}
