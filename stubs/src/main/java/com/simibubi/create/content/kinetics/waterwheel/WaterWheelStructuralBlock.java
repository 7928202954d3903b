// Stand-in for Create's WaterWheelStructuralBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.waterwheel;

public class WaterWheelStructuralBlock {
}
