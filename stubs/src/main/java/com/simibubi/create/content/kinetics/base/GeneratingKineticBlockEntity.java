// Stand-in for Create's GeneratingKineticBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

public class GeneratingKineticBlockEntity {
}
