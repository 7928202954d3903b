// Stand-in for Create's MillstoneBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.millstone;

public class MillstoneBlockEntity {
}
