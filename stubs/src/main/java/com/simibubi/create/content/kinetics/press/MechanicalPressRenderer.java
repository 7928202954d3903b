// Stand-in for Create's MechanicalPressRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.press;

public class MechanicalPressRenderer {
}
