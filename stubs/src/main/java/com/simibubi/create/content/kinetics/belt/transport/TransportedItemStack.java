// Stand-in for Create's TransportedItemStack (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt.transport;

public class TransportedItemStack {
}
