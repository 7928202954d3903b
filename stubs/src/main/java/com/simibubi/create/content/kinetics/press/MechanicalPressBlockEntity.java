// Stand-in for Create's MechanicalPressBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.press;

public class MechanicalPressBlockEntity {
}
