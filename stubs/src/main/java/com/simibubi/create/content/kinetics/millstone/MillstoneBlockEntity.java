// Stand-in for Create's MillstoneBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.millstone;

import java.util.Optional;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.item.ItemHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

/**
 * A millstone with its input and output slots. Items lying on it go into the input; while it turns it mills the
 * input by milling recipes, one item per recipe duration (counted down by |speed| / 16 a tick, at least 1).
 */
public class MillstoneBlockEntity extends KineticBlockEntity {
    public MillstoneBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStackHandler inputInv = new ItemStackHandler(1);
    public ItemStackHandler outputInv = new ItemStackHandler(9);
    public int timer;

    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null || getLevel().isClientSide()) return;
        if (ItemHelper.insertItemsLyingOn(getLevel(), getBlockPos(), inputInv)) notifyUpdate();
        if (getSpeed() == 0 || inputInv.getStackInSlot(0).isEmpty()) return;
        if (timer > 0) {
            timer -= Math.max(1, (int) Math.abs(getSpeed()) / 16);
            if (timer <= 0) {
                timer = 0;
                process();
            }
            return;
        }
        AllRecipeTypes.MILLING.find(getLevel(), inputInv.getStackInSlot(0))
                .ifPresent(recipe -> timer = recipe.getProcessingDuration() > 0 ? recipe.getProcessingDuration() : 100);
    }

    /** Mills one input item with the found recipe: its results (and the item's remainder) go into the outputs. */
    protected void process() {
        ItemStack input = inputInv.getStackInSlot(0);
        Optional<ProcessingRecipe<?>> recipe = AllRecipeTypes.MILLING.find(getLevel(), input);
        if (recipe.isEmpty()) return;
        ItemStack remainder = input.getCraftingRemainingItem();
        input.shrink(1);
        inputInv.setStackInSlot(0, input);
        for (ItemStack result : recipe.get().rollResults(getLevel().random)) ItemHandlerHelper.insertItemStacked(outputInv, result, false);
        ItemHandlerHelper.insertItemStacked(outputInv, remainder, false);
        notifyUpdate();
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
