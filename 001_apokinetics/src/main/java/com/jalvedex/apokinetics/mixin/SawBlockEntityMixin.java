package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.kinetics.saw.SawBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Adds a stationary saw's Yielding to the wood of the trees it fells.
 */
@Mixin(value = SawBlockEntity.class, remap = false)
public abstract class SawBlockEntityMixin {

    /**
     * Create's drop method runs once for each resulting stack, so bonus stacks become separate
     * drops at the same position.
     */
    @WrapMethod(method = "dropItemFromCutTree")
    private void apokinetics$applyYieldingToTreeDrops(BlockPos pos, ItemStack stack, Operation<Void> original) {
        SawBlockEntity self = (SawBlockEntity) (Object) this;
        // Logs are block items, so the plain Yielding bonus is used here rather than the
        // fortune-like one that skips block items.
        for (ItemStack adjusted : MachineGemRuntime.addYieldingToBlockDrops(self, List.of(stack), self.m_58904_().f_46441_)) {
            original.call(pos, adjusted);
        }
    }
}
