// Stand-in for Flywheel's Model (outside library): only what this project calls.
package dev.engine_room.flywheel.api.model;

/** A model Flywheel can draw. */
public interface Model {
}
