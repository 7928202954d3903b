// Stand-in for Flywheel's Instancer (outside library): only what this project calls.
package dev.engine_room.flywheel.api.instance;

/** Makes instances of one type and model. */
public interface Instancer<I extends Instance> {
    I createInstance();
}
