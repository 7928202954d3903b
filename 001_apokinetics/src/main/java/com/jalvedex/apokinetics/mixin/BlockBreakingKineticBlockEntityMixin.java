/*
 * Mixin into Create's block-breaking kinetic block entity that routes its break speed and its
 * block drops through MachineGemRuntime. After getBreakSpeed returns, its result is replaced with
 * the adjusted speed. In onBlockBroken, the call to BlockHelper.destroyBlock is redirected so that
 * each dropped stack is adjusted before it reaches the original callback.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.simibubi.create.content.kinetics.base.BlockBreakingKineticBlockEntity;
import com.simibubi.create.foundation.utility.BlockHelper;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBreakingKineticBlockEntity.class)
public abstract class BlockBreakingKineticBlockEntityMixin {

    @Inject(method = "getBreakSpeed", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyRuptureToBreakSpeed(CallbackInfoReturnable<Float> cir) {
        // The original float result is read with getReturnValueF and replaced, which needs
        // cancellable = true on the injection.
        cir.setReturnValue(MachineGemRuntime.adjustBlockBreakSpeed((BlockEntity) (Object) this, cir.getReturnValueF()));
    }

    /**
     * Passes each dropped stack through the Yielding bonus before handing the results to Create's
     * original drop callback.
     */
    @Redirect(method = "onBlockBroken",
              at = @At(value = "INVOKE",
                       target = "Lcom/simibubi/create/foundation/utility/BlockHelper;destroyBlock(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;FLjava/util/function/Consumer;)V"))
    private void apokinetics$applyYieldingToBlockDrops(Level world, BlockPos pos, float effectChance,
                                                       Consumer<ItemStack> droppedItemCallback) {
        // The double cast lets the mixin class be treated as the target block entity at runtime.
        BlockEntity self = (BlockEntity) (Object) this;
        BlockHelper.destroyBlock(world, pos, effectChance, stack -> {
            // Each stack is wrapped in a one-element list, so the runtime may return zero, one or
            // several stacks for it.
            List<ItemStack> adjusted = MachineGemRuntime.addDrillYieldingToBlockDrops(self, world.getBlockState(pos), List.of(stack), world.random);
            // Every adjusted stack goes to Create's original callback in list order.
            adjusted.forEach(droppedItemCallback);
        });
    }
}
