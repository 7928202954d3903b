// Stand-in for Create's SawBlock (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.content.kinetics.base.DirectionalAxisKineticBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SawBlock extends DirectionalAxisKineticBlock {
    public SawBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** A saw facing sideways (its blade stands upright). */
    public static boolean isHorizontal(BlockState state) {
        return state.getValue(FACING).getAxis().isHorizontal();
    }
}
