// Stand-in for Create's ControlledContraptionEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

public class ControlledContraptionEntity {
}
