// Stand-in for Create's CreativeMotorBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.motor;

import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A creative motor: generates the speed it is set to (16 RPM unless changed). */
public class CreativeMotorBlockEntity extends GeneratingKineticBlockEntity {
    public CreativeMotorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Is a plain int here, whereas Create keeps this speed in a scroll-value behaviour limited to
     * ±256 RPM.
     */
    protected int generatedSpeed = 16;

    /**
     * Stores any value with no bound check.
     */
    public void setGeneratedSpeed(int speed) {
        generatedSpeed = speed;
        updateGeneratedRotation();
    }

    @Override
    public float getGeneratedSpeed() {
        return generatedSpeed;
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.putInt("GeneratedSpeed", generatedSpeed);
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        if (compound.contains("GeneratedSpeed")) generatedSpeed = compound.getInt("GeneratedSpeed");
        super.read(compound, clientPacket);
    }
}
