// Stand-in for Create's BeltBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt;

public class BeltBlockEntity {
}
