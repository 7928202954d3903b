// Stand-in for Create's FanProcessingType (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan.processing;

public interface FanProcessingType {
}
