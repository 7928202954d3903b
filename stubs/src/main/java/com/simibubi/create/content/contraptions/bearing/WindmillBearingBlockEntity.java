// Stand-in for Create's WindmillBearingBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

/**
 * A windmill bearing: a click assembles the sails built on its face and a click puts them back. While its sails are
 * assembled it turns them at its speed (an RPM is 0.3 degrees a tick), and generates one RPM per windmillSailsPerRPM
 * sail blocks (1 to 16).
 */
public class WindmillBearingBlockEntity extends GeneratingKineticBlockEntity {
    public WindmillBearingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Whether the sails are assembled and turning. */
    public boolean running;
    /** Sail blocks on the assembled windmill. */
    public int sailBlocks;
    /** Turning direction chosen on the bearing: 1 or -1. */
    public int direction = 1;
    protected ControlledContraptionEntity movedContraption;
    protected AssemblyException lastException;

    @Override
    public float getGeneratedSpeed() {
        if (!running) return 0;
        int sails = sailBlocks / AllConfigs.server().kinetics.windmillSailsPerRPM.get();
        return Mth.clamp(sails, 1, 16) * direction;
    }

    /** A player's click: assembles the structure on its face (refused without sails) or puts it back. */
    public void clicked() {
        if (running) {
            movedContraption.disassemble();
            movedContraption = null;
            running = false;
        } else {
            try {
                assemble();
                lastException = null;
            } catch (AssemblyException e) {
                lastException = e;
            }
        }
        updateGeneratedRotation();
    }

    protected void assemble() throws AssemblyException {
        Direction facing = getBlockState().getValue(BlockStateProperties.FACING);
        BearingContraption contraption = new BearingContraption(facing);
        if (!contraption.assemble(getLevel(), getBlockPos())) return;
        if (contraption.getSailBlocks() == 0) throw new AssemblyException("The windmill has no sails");
        movedContraption = ControlledContraptionEntity.create(getLevel(), getBlockPos(), contraption);
        movedContraption.setRotationAxis(facing.getAxis());
        sailBlocks = contraption.getSailBlocks();
        running = true;
    }

    @Override
    public void tick() {
        super.tick();
        if (running && getLevel() != null && !getLevel().isClientSide()) movedContraption.move(Vec3.ZERO, getSpeed() * 0.3F);
    }
}
