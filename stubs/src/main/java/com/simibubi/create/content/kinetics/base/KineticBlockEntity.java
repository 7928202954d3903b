// Stand-in for Create's KineticBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

public class KineticBlockEntity {
}
