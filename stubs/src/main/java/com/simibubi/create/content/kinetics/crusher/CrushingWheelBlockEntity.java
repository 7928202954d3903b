// Stand-in for Create's CrushingWheelBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crusher;

public class CrushingWheelBlockEntity {
}
