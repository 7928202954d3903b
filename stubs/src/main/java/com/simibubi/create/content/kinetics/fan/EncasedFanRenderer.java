// Stand-in for Create's EncasedFanRenderer (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan;

public class EncasedFanRenderer {
}
