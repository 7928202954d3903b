// Stand-in for Create's MechanicalCrafterBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crafter;

public class MechanicalCrafterBlock {
}
