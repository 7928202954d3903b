// Stand-in for Create's TransportedItemStackHandlerBehaviour (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt.behaviour;

public class TransportedItemStackHandlerBehaviour {
}
