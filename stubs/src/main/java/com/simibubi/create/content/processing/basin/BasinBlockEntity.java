// Stand-in for Create's BasinBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

/** A basin with input and output item slots. */
public class BasinBlockEntity extends SmartBlockEntity {
    public BasinBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected final ItemStackHandler inputInventory = new ItemStackHandler(9);
    protected final ItemStackHandler outputInventory = new ItemStackHandler(9);

    public IItemHandlerModifiable getInputInventory() {
        return inputInventory;
    }

    public IItemHandlerModifiable getOutputInventory() {
        return outputInventory;
    }

    /** Fluid in the basin's tanks (mB); this stand-in basin has no fluid tanks, so none. */
    public float getTotalFluidUnits(float partialTicks) {
        return 0;
    }

    /** Heat given by the block under a basin: a blaze burner's heat level, or none. */
    public static BlazeBurnerBlock.HeatLevel getHeatLevelOf(BlockState state) {
        if (state.hasProperty(BlazeBurnerBlock.HEAT_LEVEL)) return state.getValue(BlazeBurnerBlock.HEAT_LEVEL);
        return BlazeBurnerBlock.HeatLevel.NONE;
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.put("InputItems", inputInventory.serializeNBT());
        compound.put("OutputItems", outputInventory.serializeNBT());
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        inputInventory.deserializeNBT(compound.getCompound("InputItems"));
        outputInventory.deserializeNBT(compound.getCompound("OutputItems"));
        super.read(compound, clientPacket);
    }
}
