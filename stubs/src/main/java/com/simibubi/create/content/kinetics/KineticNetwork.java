// Stand-in for Create's KineticNetwork (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics;

public class KineticNetwork {
}
