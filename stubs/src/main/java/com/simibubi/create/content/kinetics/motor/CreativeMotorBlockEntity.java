// Stand-in for Create's CreativeMotorBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.motor;

public class CreativeMotorBlockEntity {
}
