// Stand-in for Create's IAirCurrentSource (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan;

public class IAirCurrentSource {
}
