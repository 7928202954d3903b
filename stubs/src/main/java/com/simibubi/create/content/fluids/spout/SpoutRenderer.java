// Stand-in for Create's SpoutRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.spout;

public class SpoutRenderer {
}
