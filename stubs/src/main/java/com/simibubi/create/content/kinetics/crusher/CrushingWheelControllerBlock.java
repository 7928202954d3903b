// Stand-in for Create's CrushingWheelControllerBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crusher;

import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The block between two crushing wheels; its FACING is the direction items pass through. */
public class CrushingWheelControllerBlock extends DirectionalBlock {
    public CrushingWheelControllerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
