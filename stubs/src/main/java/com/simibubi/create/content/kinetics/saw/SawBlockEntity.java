// Stand-in for Create's SawBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.saw;

public class SawBlockEntity {
}
