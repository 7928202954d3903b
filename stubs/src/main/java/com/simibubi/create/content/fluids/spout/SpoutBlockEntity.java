// Stand-in for Create's SpoutBlockEntity (outside mod): only what this project calls, and the spout's work.
package com.simibubi.create.content.fluids.spout;

import java.util.List;

import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour.ProcessingResult;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidTank;

/**
 * A spout with a 1000 mB tank. A stack a belt or depot two blocks below brings under it is held while one of its
 * items is filled from the tank, which takes processingTicks.
 */
public class SpoutBlockEntity extends SmartBlockEntity {
    public SpoutBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Ticks a fill takes. */
    public static final int FILLING_TIME = 20;

    public int processingTicks;
    protected final FluidTank tank = new FluidTank(1000);

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviours.add(new BeltProcessingBehaviour(this).whenItemEnters(this::onItemReceived).whileItemHeld(this::whenItemHeld));
    }

    public FluidStack getFluid() {
        return tank.getFluid();
    }

    /** A stack of which the tank can fill one item is held, and the fill starts. */
    protected ProcessingResult onItemReceived(TransportedItemStack transported, TransportedItemStackHandlerBehaviour handler) {
        int required = FillingBySpout.getRequiredAmountForItem(getLevel(), transported.stack, getFluid());
        // With too little fluid this stub passes the item on, while Create's spout holds it until
        // the tank has enough.
        if (required <= 0 || getFluid().getAmount() < required) return ProcessingResult.PASS;
        processingTicks = FILLING_TIME;
        return ProcessingResult.HOLD;
    }

    /** When the fill time is over, one item of the held stack is replaced by the filled result; the rest's fill starts. */
    protected ProcessingResult whenItemHeld(TransportedItemStack transported, TransportedItemStackHandlerBehaviour handler) {
        if (processingTicks > 1) return ProcessingResult.HOLD;
        ItemStack left = transported.stack.copy();
        int required = FillingBySpout.getRequiredAmountForItem(getLevel(), left, getFluid());
        ItemStack out = required <= 0 ? ItemStack.EMPTY : FillingBySpout.fillItem(getLevel(), required, left, getFluid());
        if (out.isEmpty()) return ProcessingResult.PASS;
        TransportedItemStack filled = transported.getSimilar();
        filled.stack = out;
        TransportedItemStack rest = transported.getSimilar();
        rest.stack = left;
        handler.handleProcessingOnItem(transported, TransportedResult.convertToAndLeaveHeld(List.of(filled), left.isEmpty() ? null : rest));
        processingTicks = left.isEmpty() ? 0 : FILLING_TIME;
        notifyUpdate();
        return ProcessingResult.PASS;
    }

    @Override
    public void tick() {
        super.tick();
        if (processingTicks > 0) processingTicks--;
    }
}
