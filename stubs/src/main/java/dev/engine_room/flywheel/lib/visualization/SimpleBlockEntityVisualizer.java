// Stand-in for Flywheel's SimpleBlockEntityVisualizer (outside library): only what this project calls.
package dev.engine_room.flywheel.lib.visualization;

public class SimpleBlockEntityVisualizer {
}
