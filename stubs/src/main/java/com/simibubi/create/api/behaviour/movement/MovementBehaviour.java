// Stand-in for Create's MovementBehaviour (outside mod): only what this project calls.
package com.simibubi.create.api.behaviour.movement;

public interface MovementBehaviour {
}
