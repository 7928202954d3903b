// Stand-in for Create's ContraptionCollider (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

public class ContraptionCollider {
}
