// Stand-in for Create's BeltProcessingBehaviour (outside mod): a machine's part in working on the items a belt or depot
// two blocks below it carries (the press, the spout).
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BeltProcessingBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<BeltProcessingBehaviour> TYPE = new BehaviourType<>("belt_processing");

    /** What the carrier does with the stack: moves it on, holds it under the machine, or drops it. */
    public enum ProcessingResult {
        PASS, HOLD, REMOVE
    }

    @FunctionalInterface
    public interface ProcessingCallback {
        ProcessingResult apply(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory);
    }

    private ProcessingCallback onItemEnter = (stack, inventory) -> ProcessingResult.PASS;
    private ProcessingCallback continuedProcessing = (stack, inventory) -> ProcessingResult.PASS;

    public BeltProcessingBehaviour(SmartBlockEntity be) {
        super(be);
    }

    public BeltProcessingBehaviour whenItemEnters(ProcessingCallback callback) {
        onItemEnter = callback;
        return this;
    }

    public BeltProcessingBehaviour whileItemHeld(ProcessingCallback callback) {
        continuedProcessing = callback;
        return this;
    }

    /** A stack reached the middle of the carrier under the machine. */
    public ProcessingResult handleReceivedItem(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory) {
        return onItemEnter.apply(stack, inventory);
    }

    /** A stack the machine holds, each tick. */
    public ProcessingResult handleHeldItem(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory) {
        return continuedProcessing.apply(stack, inventory);
    }

    /** The machine working on what the carrier at pos holds: the one two blocks above it, or null. */
    public static BeltProcessingBehaviour above(Level level, BlockPos pos) {
        return get(level, pos.above(2), TYPE);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }
}
