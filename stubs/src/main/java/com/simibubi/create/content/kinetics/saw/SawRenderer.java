// Stand-in for Create's SawRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.saw;

public class SawRenderer {
}
