// Stand-in for Create's BlockEntityBehaviour (outside mod): only what this project calls.
package com.simibubi.create.foundation.blockEntity.behaviour;

public class BlockEntityBehaviour {
}
