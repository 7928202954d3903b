// Stand-in for Create's MechanicalCrafterBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crafter;

public class MechanicalCrafterBlockEntity {
}
