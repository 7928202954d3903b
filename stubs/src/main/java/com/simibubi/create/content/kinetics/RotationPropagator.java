// Stand-in for Create's RotationPropagator (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics;

public class RotationPropagator {
}
