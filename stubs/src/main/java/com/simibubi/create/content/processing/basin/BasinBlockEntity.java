// Stand-in for Create's BasinBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.item.ItemHelper;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

/** A basin with input and output item slots; items thrown in go into the inputs. */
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

    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null || getLevel().isClientSide()) return;
        if (ItemHelper.insertItemsLyingOn(getLevel(), getBlockPos(), inputInventory)) notifyUpdate();
    }

    /**
     * Works the recipe once: one item for each ingredient is taken from the inputs and the rolled results go into the
     * outputs. False, with nothing changed, when an ingredient is missing or the results do not fit; simulate only
     * looks for the ingredients.
     */
    public boolean apply(ProcessingRecipe<?> recipe, boolean simulate) {
        ItemStackHandler inputs = copy(inputInventory);
        for (Ingredient ingredient : recipe.getIngredients()) {
            int slot = 0;
            while (slot < inputs.getSlots() && !ingredient.test(inputs.getStackInSlot(slot))) slot++;
            if (slot == inputs.getSlots()) return false;
            inputs.extractItem(slot, 1, false);
        }
        if (simulate) return true;
        ItemStackHandler outputs = copy(outputInventory);
        for (ItemStack result : recipe.rollResults(getLevel().random))
            if (!ItemHandlerHelper.insertItemStacked(outputs, result, false).isEmpty()) return false;
        for (int slot = 0; slot < inputs.getSlots(); slot++) inputInventory.setStackInSlot(slot, inputs.getStackInSlot(slot));
        for (int slot = 0; slot < outputs.getSlots(); slot++) outputInventory.setStackInSlot(slot, outputs.getStackInSlot(slot));
        notifyUpdate();
        return true;
    }

    private static ItemStackHandler copy(ItemStackHandler handler) {
        ItemStackHandler copy = new ItemStackHandler(handler.getSlots());
        for (int slot = 0; slot < handler.getSlots(); slot++) copy.setStackInSlot(slot, handler.getStackInSlot(slot).copy());
        return copy;
    }

    /** Fluid in the basin's tanks (mB); this stand-in basin has no fluid tanks, so none. */
    public float getTotalFluidUnits(float partialTicks) {
        return 0;
    }

    /** Heat given by the block under a basin: a blaze burner's heat level, or none. */
    public static BlazeBurnerBlock.HeatLevel getHeatLevelOf(BlockState state) {
        if (state.hasProperty(BlazeBurnerBlock.HEAT_LEVEL)) return state.getValue(BlazeBurnerBlock.HEAT_LEVEL);
        // Blocks without the property give none in this stub; Create counts passive heaters such
        // as fire as smouldering.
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
