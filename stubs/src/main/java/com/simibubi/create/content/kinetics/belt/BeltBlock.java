// Stand-in for Create's BeltBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt;

public class BeltBlock {
}
