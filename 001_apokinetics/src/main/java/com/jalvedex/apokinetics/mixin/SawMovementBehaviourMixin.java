package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.kinetics.saw.SawMovementBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Adds a moving saw's Yielding to the wood of the trees it fells.
 */
@Mixin(value = SawMovementBehaviour.class, remap = false)
public abstract class SawMovementBehaviourMixin {

    /**
     * Create's drop method runs once for each returned stack with the same context and position;
     * the random source is the contraption's world.
     */
    @WrapMethod(method = "dropItemFromCutTree")
    private void apokinetics$applyYieldingToTreeDrops(MovementContext context, BlockPos pos, ItemStack stack, Operation<Void> original) {
        // Logs are block items, so the plain Yielding bonus is used here rather than the
        // fortune-like one that skips block items.
        for (ItemStack adjusted : MachineGemRuntime.addMovingYieldingToBlockDrops(context, List.of(stack), context.world.random)) {
            original.call(context, pos, adjusted);
        }
    }
}
