// Stand-in for Create's MechanicalPistonBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.AssemblyException;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** A mechanical piston: pushes the blocks in front of its head out along its facing, as far as the extension poles behind it. */
public class MechanicalPistonBlockEntity extends LinearActuatorBlockEntity {
    public MechanicalPistonBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Builds the piston contraption in front of its head and starts moving it. */
    @Override
    protected void assemble() throws AssemblyException {
        if (getLevel() == null) return;
        PistonContraption contraption = new PistonContraption(getMovementDirection());
        if (!contraption.assemble(getLevel(), getBlockPos().relative(getMovementDirection(), (int) offset))) return;
        start(contraption);
    }

    /** The extension poles in a row behind it. */
    @Override
    public int getExtensionRange() {
        int poles = 0;
        Direction back = getMovementDirection().getOpposite();
        while (AllBlocks.PISTON_EXTENSION_POLE.has(getLevel().getBlockState(getBlockPos().relative(back, poles + 1)))) poles++;
        return poles;
    }

    @Override
    protected Direction getMovementDirection() {
        return getBlockState().getValue(BlockStateProperties.FACING);
    }
}
