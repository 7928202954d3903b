// Stand-in for Create's EncasedFanBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan;

public class EncasedFanBlockEntity {
}
