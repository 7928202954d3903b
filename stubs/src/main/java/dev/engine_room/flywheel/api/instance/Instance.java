// Stand-in for Flywheel's Instance (outside library): only what this project calls.
package dev.engine_room.flywheel.api.instance;

/** One drawn copy of a model; with no Flywheel backend it only accepts calls. */
public interface Instance {
    default void delete() {
    }

    default void setChanged() {
    }
}
