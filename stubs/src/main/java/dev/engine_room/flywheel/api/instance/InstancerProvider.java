// Stand-in for Flywheel's InstancerProvider (outside library): only what this project calls.
package dev.engine_room.flywheel.api.instance;

import dev.engine_room.flywheel.api.model.Model;

/** Gives instancers by instance type and model. */
public interface InstancerProvider {
    default <I extends Instance> Instancer<I> instancer(InstanceType<I> type, Model model) {
        // The model is ignored and each call gives a new instancer, whereas Flywheel gives the
        // same instancer for the same type and model.
        return type::create;
    }
}
