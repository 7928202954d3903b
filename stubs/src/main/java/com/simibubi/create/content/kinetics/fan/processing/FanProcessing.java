// Stand-in for Create's FanProcessing (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan.processing;

public class FanProcessing {
}
