// Stand-in for Create's MillstoneBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.millstone;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

/** A millstone with its input and output slots. */
public class MillstoneBlockEntity extends KineticBlockEntity {
    public MillstoneBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStackHandler inputInv = new ItemStackHandler(1);
    public ItemStackHandler outputInv = new ItemStackHandler(9);
    public int timer;

    /** Mills the input with the found recipe. */
    protected void process() {
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.put("InputInventory", inputInv.serializeNBT());
        compound.put("OutputInventory", outputInv.serializeNBT());
        compound.putInt("Timer", timer);
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        inputInv.deserializeNBT(compound.getCompound("InputInventory"));
        outputInv.deserializeNBT(compound.getCompound("OutputInventory"));
        timer = compound.getInt("Timer");
        super.read(compound, clientPacket);
    }
}
