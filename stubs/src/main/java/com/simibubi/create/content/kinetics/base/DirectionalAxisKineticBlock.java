// Stand-in for Create's DirectionalAxisKineticBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

public class DirectionalAxisKineticBlock {
}
