// Stand-in for Flywheel's InstanceType (outside library): only what this project calls.
package dev.engine_room.flywheel.api.instance;

import java.util.function.Supplier;

/** A kind of instance, able to make new ones. */
public class InstanceType<I extends Instance> {
    private final Supplier<I> factory;

    public InstanceType(Supplier<I> factory) {
        this.factory = factory;
    }

    public I create() {
        return factory.get();
    }
}
