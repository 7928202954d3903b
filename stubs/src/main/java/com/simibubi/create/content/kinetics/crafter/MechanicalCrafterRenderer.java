// Stand-in for Create's MechanicalCrafterRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crafter;

public class MechanicalCrafterRenderer {
}
