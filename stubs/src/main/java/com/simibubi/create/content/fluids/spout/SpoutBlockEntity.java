// Stand-in for Create's SpoutBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.spout;

public class SpoutBlockEntity {
}
