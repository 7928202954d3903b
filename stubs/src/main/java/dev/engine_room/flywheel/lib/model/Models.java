// Stand-in for Flywheel's Models (outside library): only what this project calls.
package dev.engine_room.flywheel.lib.model;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.Direction;

/**
 * This stub's model has no meshes; Flywheel's bakes the partial model.
 */
public class Models {
    /** The partial model turned to face the direction. */
    public static Model partial(PartialModel partial, Direction facing) {
        return new Model() {
            @Override
            public String toString() {
                return partial.modelLocation() + " facing " + facing;
            }
        };
    }

    public static Model partial(PartialModel partial) {
        return new Model() {
            @Override
            public String toString() {
                return String.valueOf(partial.modelLocation());
            }
        };
    }
}
