// Stand-in for Create's SawBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.saw;

public class SawBlock {
}
