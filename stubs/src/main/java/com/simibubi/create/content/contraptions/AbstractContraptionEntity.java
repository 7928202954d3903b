// Stand-in for Create's AbstractContraptionEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

public class AbstractContraptionEntity {
}
