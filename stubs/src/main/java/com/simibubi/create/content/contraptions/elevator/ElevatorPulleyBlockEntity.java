// Stand-in for Create's ElevatorPulleyBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.elevator;

public class ElevatorPulleyBlockEntity {
}
