// Stand-in for Create's DepotBehaviour (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

import java.util.function.Function;

import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour.ProcessingResult;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * A depot's held stack, plus a buffer for processing outputs beyond the held one. Machines above
 * process the held stack through its transported-item handler.
 */
public class DepotBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<DepotBehaviour> TYPE = new BehaviourType<>("depot");

    /**
     * This stub keeps only one held stack and the output buffer; Create's depot also keeps a list
     * of incoming stacks that are still sliding toward its centre.
     */
    TransportedItemStack heldItem;
    ItemStackHandler processingOutputBuffer = new ItemStackHandler(8);
    TransportedItemStackHandlerBehaviour transportedHandler;

    public DepotBehaviour(SmartBlockEntity be) {
        super(be);
        transportedHandler = new TransportedItemStackHandlerBehaviour(be, this::applyToAllItems);
    }

    @Override
    public void tick() {
        if (heldItem == null) {
            for (int slot = 0; slot < processingOutputBuffer.getSlots(); slot++) {
                ItemStack buffered = processingOutputBuffer.getStackInSlot(slot);
                if (buffered.isEmpty()) continue;
                heldItem = new TransportedItemStack(buffered);
                processingOutputBuffer.setStackInSlot(slot, ItemStack.EMPTY);
                blockEntity.notifyUpdate();
                return;
            }
            return;
        }
        heldItem.prevBeltPosition = heldItem.beltPosition;
        if (heldItem.beltPosition < 0.5f) heldItem.beltPosition = Math.min(0.5f, heldItem.beltPosition + 0.125f);
        // In the middle the machine above (a press, a spout) may work on it, holding it while it does.
        BeltProcessingBehaviour processing = BeltProcessingBehaviour.above(getWorld(), getPos());
        if (processing == null || heldItem.beltPosition < 0.5f || getWorld().isClientSide()) return;
        TransportedItemStack held = heldItem;
        ProcessingResult result = held.locked ? processing.handleHeldItem(held, transportedHandler)
                : processing.handleReceivedItem(held, transportedHandler);
        held.locked = result == ProcessingResult.HOLD;
        if (result == ProcessingResult.REMOVE && heldItem == held) {
            heldItem = null;
            blockEntity.notifyUpdate();
        }
    }

    void applyToAllItems(float maxDistanceFromCentre, Function<TransportedItemStack, TransportedResult> processFunction) {
        if (heldItem == null) return;
        TransportedResult result = processFunction.apply(heldItem);
        if (result == null || result.doesNothing()) return;
        TransportedItemStack held = result.hasHeldOutput() ? result.getHeldOutput() : null;
        boolean first = true;
        for (TransportedItemStack output : result.getOutputs()) {
            if (held == null && first) {
                held = output;
            } else {
                ItemStack remainder = output.stack.copy();
                for (int slot = 0; slot < processingOutputBuffer.getSlots() && !remainder.isEmpty(); slot++)
                    remainder = processingOutputBuffer.insertItem(slot, remainder, false);
            }
            first = false;
        }
        heldItem = held;
        blockEntity.notifyUpdate();
    }

    public ItemStack getHeldItemStack() {
        return heldItem == null ? ItemStack.EMPTY : heldItem.stack;
    }

    public TransportedItemStack getHeldItem() {
        return heldItem;
    }

    public void setHeldItem(TransportedItemStack heldItem) {
        this.heldItem = heldItem;
    }

    public void removeHeldItem() {
        this.heldItem = null;
    }

    public ItemStackHandler getProcessingOutputBuffer() {
        return processingOutputBuffer;
    }

    @Override
    public void write(CompoundTag compound, boolean clientPacket) {
        if (heldItem != null) {
            CompoundTag held = new CompoundTag();
            held.put("Item", heldItem.stack.save(new CompoundTag()));
            held.putFloat("BeltPosition", heldItem.beltPosition);
            held.putInt("Angle", heldItem.angle);
            compound.put("HeldItem", held);
        }
        compound.put("OutputBuffer", processingOutputBuffer.serializeNBT());
    }

    @Override
    public void read(CompoundTag compound, boolean clientPacket) {
        heldItem = null;
        if (compound.contains("HeldItem")) {
            CompoundTag held = compound.getCompound("HeldItem");
            heldItem = new TransportedItemStack(ItemStack.of(held.getCompound("Item")));
            heldItem.beltPosition = held.getFloat("BeltPosition");
            heldItem.prevBeltPosition = heldItem.beltPosition;
            heldItem.angle = held.getInt("Angle");
        }
        if (compound.contains("OutputBuffer")) processingOutputBuffer.deserializeNBT(compound.getCompound("OutputBuffer"));
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }
}
