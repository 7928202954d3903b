// Stand-in for Create's CrushingWheelControllerBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crusher;

public class CrushingWheelControllerBlock {
}
