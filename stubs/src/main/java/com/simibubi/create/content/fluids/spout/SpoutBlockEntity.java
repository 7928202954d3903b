// Stand-in for Create's SpoutBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.fluids.spout;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fluids.FluidStack;

/** A spout; fills the item below over processingTicks. */
public class SpoutBlockEntity extends SmartBlockEntity {
    public SpoutBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Ticks a fill takes. */
    public static final int FILLING_TIME = 20;

    public int processingTicks;
    /** The fluid in the spout's tank. */
    protected FluidStack fluid = FluidStack.EMPTY;

    public FluidStack getFluid() {
        return fluid;
    }

    public void setFluid(FluidStack fluid) {
        this.fluid = fluid;
        notifyUpdate();
    }

    /**
     * Works on the stack held below: starts a fill, and when the fill time is over replaces one item of
     * the stack by the filled result. True when the stack was filled.
     */
    public boolean whenItemHeld(TransportedItemStack transported, TransportedItemStackHandlerBehaviour handler) {
        if (getLevel() == null || fluid.isEmpty() || transported.stack.isEmpty()) return false;
        if (processingTicks == 0) {
            processingTicks = FILLING_TIME;
            return false;
        }
        if (processingTicks > 1) return false;
        ItemStack out = FillingBySpout.fillItem(getLevel(), 250, transported.stack, fluid);
        if (out.isEmpty()) return false;
        TransportedItemStack result = transported.getSimilar();
        result.stack = out;
        handler.handleProcessingOnItem(transported, TransportedResult.convertTo(result));
        notifyUpdate();
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        if (processingTicks > 0) processingTicks--;
    }
}
