// Stand-in for Create's LinearActuatorBlockEntity (outside mod): what the mechanical piston and the rope pulley share.
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A block that moves a contraption along a line. Idle, it assembles when its speed changes to turning; a refused
 * assembly is kept and leaves the blocks. Running, it moves the contraption speed / 512 blocks a tick (out for a
 * positive speed), between 0 and its extension range, and puts the blocks back once it stops turning.
 */
public abstract class LinearActuatorBlockEntity extends KineticBlockEntity {
    public LinearActuatorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected boolean running;
    /** How far out it has moved its blocks; kept (to whole blocks) when they go back, for the next assembly to start there. */
    protected float offset;
    protected ControlledContraptionEntity movedContraption;
    protected AssemblyException lastException;
    private float lastSpeed;

    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null || getLevel().isClientSide()) return;
        if (running && (getSpeed() == 0 || !movedContraption.isAlive())) {
            disassemble();
        } else if (running) {
            float step = Mth.clamp(offset + getSpeed() / 512, 0, getExtensionRange()) - offset;
            if (movedContraption.move(Vec3.atLowerCornerOf(getMovementDirection().getNormal()).scale(step), 0)) offset += step;
        }
        if (getSpeed() == lastSpeed) return;
        lastSpeed = getSpeed();
        if (running || lastSpeed == 0) return;
        try {
            assemble();
            lastException = null;
        } catch (AssemblyException e) {
            lastException = e;
        }
    }

    /** Builds the contraption to move and starts it when there is one. */
    protected abstract void assemble() throws AssemblyException;

    /** How far out it may move its blocks. */
    public abstract int getExtensionRange();

    /** The way a positive speed moves the blocks. */
    protected abstract Direction getMovementDirection();

    /** Its assembled contraption's blocks leave the world and move on a new contraption entity. */
    protected void start(Contraption contraption) {
        movedContraption = ControlledContraptionEntity.create(getLevel(), getBlockPos(), contraption);
        running = true;
    }

    protected void disassemble() {
        movedContraption.disassemble();
        movedContraption = null;
        running = false;
        offset = Math.round(offset);
    }
}
