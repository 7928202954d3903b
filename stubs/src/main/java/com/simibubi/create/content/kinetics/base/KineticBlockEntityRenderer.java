// Stand-in for Create's KineticBlockEntityRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

public class KineticBlockEntityRenderer<T> {
}
