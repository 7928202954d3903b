// Stand-in for Create's ArmInteractionPointHandler (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.mechanicalArm;

public class ArmInteractionPointHandler {
}
