// Stand-in for Create's ChassisBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.chassis;

public class ChassisBlockEntity {
}
