// Stand-in for Create's TransportedItemStackHandlerBehaviour (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt.behaviour;

import java.util.List;
import java.util.function.Function;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

/** Lets machines above a belt or depot process the stacks it carries. */
public class TransportedItemStackHandlerBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<TransportedItemStackHandlerBehaviour> TYPE = new BehaviourType<>("transported_handler");

    /** Applies a processing function to the items within the given distance of the block's centre. */
    @FunctionalInterface
    public interface ProcessingCallback {
        void applyToAllItems(float maxDistanceFromCentre, Function<TransportedItemStack, TransportedResult> processFunction);
    }

    private final ProcessingCallback processing;

    public TransportedItemStackHandlerBehaviour(SmartBlockEntity be, ProcessingCallback processing) {
        super(be);
        this.processing = processing;
    }

    public void handleProcessingOnAllItems(Function<TransportedItemStack, TransportedResult> processFunction) {
        handleCenteredProcessingOnAllItems(0.51f, processFunction);
    }

    public void handleCenteredProcessingOnAllItems(float maxDistanceFromCenter,
                                                   Function<TransportedItemStack, TransportedResult> processFunction) {
        processing.applyToAllItems(maxDistanceFromCenter, processFunction);
    }

    /** Applies a result to one stack: the callback is run over the items and only that stack is changed. */
    public void handleProcessingOnItem(TransportedItemStack item, TransportedResult processOutput) {
        handleCenteredProcessingOnAllItems(.51f, transported -> transported == item ? processOutput : null);
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    /** What processing did to a stack: nothing, removed it, or turned it into outputs (maybe keeping one held). */
    public static class TransportedResult {
        private final List<TransportedItemStack> outputs;
        private final TransportedItemStack heldOutput;

        private TransportedResult(List<TransportedItemStack> outputs, TransportedItemStack heldOutput) {
            this.outputs = outputs;
            this.heldOutput = heldOutput;
        }

        public static TransportedResult doNothing() {
            return new TransportedResult(null, null);
        }

        public static TransportedResult removeItem() {
            return new TransportedResult(List.of(), null);
        }

        public static TransportedResult convertTo(TransportedItemStack output) {
            return new TransportedResult(List.of(output), null);
        }

        public static TransportedResult convertTo(List<TransportedItemStack> outputs) {
            return new TransportedResult(outputs, null);
        }

        public static TransportedResult convertToAndLeaveHeld(List<TransportedItemStack> outputs, TransportedItemStack heldOutput) {
            return new TransportedResult(outputs, heldOutput);
        }

        public boolean doesNothing() {
            return outputs == null;
        }

        public boolean didntChangeFrom(TransportedItemStack stackBefore) {
            return doesNothing() || outputs.size() == 1 && outputs.get(0).equals(stackBefore) && !hasHeldOutput();
        }

        public List<TransportedItemStack> getOutputs() {
            return outputs == null ? List.of() : outputs;
        }

        public boolean hasHeldOutput() {
            return heldOutput != null;
        }

        public TransportedItemStack getHeldOutput() {
            return heldOutput;
        }
    }
}
