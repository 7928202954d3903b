// Stand-in for Create's GaugeBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.gauge;

public class GaugeBlockEntity {
}
