// Stand-in for Create's HandCrankBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.crank;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A hand crank: turning it makes it a source for a short while. */
public class HandCrankBlockEntity extends GeneratingKineticBlockEntity {
    public HandCrankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected int inUse;
    protected boolean backwards;
    protected float independentAngle;

    /** Called while a player turns the handle: it generates speed for a few ticks. */
    public void turn(boolean back) {
        boolean update = inUse == 0 || backwards != back;
        inUse = 10;
        backwards = back;
        // Unlike Create, which updates only on the server, this stub also updates on the client.
        if (update) updateGeneratedRotation();
    }

    @Override
    public float getGeneratedSpeed() {
        return inUse == 0 ? 0 : backwards ? -32 : 32;
    }

    @Override
    public void tick() {
        super.tick();
        // RPM to degrees per tick: 360 degrees per turn over 1200 ticks per minute.
        independentAngle = (independentAngle + getSpeed() * 0.3f) % 360;
        if (inUse > 0 && --inUse == 0) updateGeneratedRotation();
    }

    /** The handle's own angle in degrees, between ticks. */
    public float getIndependentAngle(float partialTicks) {
        return independentAngle + partialTicks * getSpeed() * 0.3f;
    }

    /** The handle model, drawn by the renderer. */
    public SuperByteBuffer getRenderedHandle() {
        return CachedBuffers.block(getBlockState());
    }
}
