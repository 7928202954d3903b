// Stand-in for Create's HandCrankBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crank;

public class HandCrankBlockEntity {
}
