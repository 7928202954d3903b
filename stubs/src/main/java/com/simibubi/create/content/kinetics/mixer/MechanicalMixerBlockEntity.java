// Stand-in for Create's MechanicalMixerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.mixer;

public class MechanicalMixerBlockEntity {
}
