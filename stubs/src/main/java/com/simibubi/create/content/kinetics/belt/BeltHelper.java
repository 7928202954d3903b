// Stand-in for Create's BeltHelper (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt;

public class BeltHelper {
}
