// Stand-in for Create's BeltPart (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt;

public class BeltPart {
}
