// Stand-in for Create's BehaviourType (outside mod): only what this project calls.
package com.simibubi.create.foundation.blockEntity.behaviour;

/** Key under which a smart block entity keeps one behaviour. */
public class BehaviourType<T extends BlockEntityBehaviour> {
    private final String name;

    public BehaviourType(String name) {
        this.name = name;
    }

    public BehaviourType() {
        this("");
    }

    public String getName() {
        return name;
    }
}
