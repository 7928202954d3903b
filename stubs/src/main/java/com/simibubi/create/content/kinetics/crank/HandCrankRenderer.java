// Stand-in for Create's HandCrankRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crank;

public class HandCrankRenderer {
}
