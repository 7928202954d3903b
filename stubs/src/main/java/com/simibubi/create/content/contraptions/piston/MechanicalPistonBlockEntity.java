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

    protected AssemblyException lastException;
    private float lastSpeed;

    /** When its speed changes to turning while idle, it assembles; a refused assembly is kept and leaves the blocks. */
    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null || getLevel().isClientSide() || getSpeed() == lastSpeed) return;
        lastSpeed = getSpeed();
        if (running || lastSpeed == 0) return;
        try {
            assemble();
            lastException = null;
        } catch (AssemblyException e) {
            lastException = e;
        }
    }

    /** Builds the piston contraption in front, takes its blocks out of the world and starts moving it. */
    protected void assemble() throws AssemblyException {
        if (getLevel() == null) return;
        PistonContraption contraption = new PistonContraption(getBlockState().getValue(BlockStateProperties.FACING));
        if (!contraption.assemble(getLevel(), getBlockPos())) return;
        contraption.removeBlocksFromWorld(getLevel(), BlockPos.ZERO);
        running = true;
    }
}
