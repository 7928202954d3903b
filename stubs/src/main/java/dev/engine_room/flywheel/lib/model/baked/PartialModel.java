// Stand-in for Flywheel's PartialModel (outside library): only what this project calls.
package dev.engine_room.flywheel.lib.model.baked;

public class PartialModel {
}
