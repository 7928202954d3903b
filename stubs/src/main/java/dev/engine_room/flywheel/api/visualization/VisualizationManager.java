// Stand-in for Flywheel's VisualizationManager (outside library): only what this project calls.
package dev.engine_room.flywheel.api.visualization;

public class VisualizationManager {
}
