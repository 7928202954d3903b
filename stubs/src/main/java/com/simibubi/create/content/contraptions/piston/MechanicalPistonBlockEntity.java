// Stand-in for Create's MechanicalPistonBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** A mechanical piston. */
public class MechanicalPistonBlockEntity extends KineticBlockEntity {
    public MechanicalPistonBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected boolean running;
    protected int extensionLength;

    /** Builds the piston contraption in front and starts moving it. */
    protected void assemble() throws AssemblyException {
        if (getLevel() == null) return;
        PistonContraption contraption = new PistonContraption(getBlockState().getValue(BlockStateProperties.FACING));
        running = contraption.assemble(getLevel(), getBlockPos());
    }
}
