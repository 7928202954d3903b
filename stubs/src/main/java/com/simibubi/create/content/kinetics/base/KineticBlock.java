// Stand-in for Create's KineticBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.base;

public class KineticBlock {
}
