// Stand-in for Create's BeltInventory (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt.transport;

public class BeltInventory {
}
