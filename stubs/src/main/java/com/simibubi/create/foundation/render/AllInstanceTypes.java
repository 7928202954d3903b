// Stand-in for Create's AllInstanceTypes (outside mod): only what this project calls.
package com.simibubi.create.foundation.render;

import com.simibubi.create.content.kinetics.base.RotatingInstance;

import dev.engine_room.flywheel.api.instance.InstanceType;

public class AllInstanceTypes {
    public static final InstanceType<RotatingInstance> ROTATING = new InstanceType<>(RotatingInstance::new);
}
