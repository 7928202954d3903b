/*
 * Hooks three points of Create's block-breaking movement behaviour and routes each through
 * MachineGemRuntime along with the MovementContext. The returned break speed is replaced by an
 * adjusted one, and the damage for each entity hurt call is adjusted before the call. The drop
 * callback handed to BlockHelper.destroyBlock is wrapped, so each stack is expanded before it
 * reaches Create's callback.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.kinetics.base.BlockBreakingMovementBehaviour;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives drills and saws on moving contraptions their gems, read from the sockets saved in the
 * moving block's data: Rupture to break speed and entity damage, Yielding to block drops.
 */
@Mixin(value = BlockBreakingMovementBehaviour.class, remap = false)
public abstract class BlockBreakingMovementBehaviourMixin {

    @Inject(method = "getBlockBreakingSpeed", at = @At("RETURN"), cancellable = true)
    private void apokinetics$applyRuptureToBreakSpeed(MovementContext context, CallbackInfoReturnable<Float> cir) {
        // Running at RETURN gives the speed Create already computed; getReturnValueF unboxes it,
        // and replacing it requires the injector to be cancellable.
        cir.setReturnValue(MachineGemRuntime.adjustMovingBlockBreakSpeed(context, cir.getReturnValueF()));
    }

    @WrapOperation(
            method = "damageEntities",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", remap = true)
    )
    private boolean apokinetics$applyRuptureToDamage(Entity entity, DamageSource source, float damage, Operation<Boolean> original,
                                                     @Local(argsOnly = true) MovementContext context) {
        // Only the damage argument changes; the entity and the source pass through unchanged.
        return original.call(entity, source, MachineGemRuntime.adjustMovingRuptureDamage(context, damage));
    }

    /**
     * Passes each dropped stack through the fortune-like Yielding bonus before Create's drop
     * callback, as the stationary drill and saw do.
     */
    @WrapOperation(
            method = "destroyBlock",
            at = @At(value = "INVOKE", target = "Lcom/simibubi/create/foundation/utility/BlockHelper;destroyBlock(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;FLjava/util/function/Consumer;)V")
    )
    private void apokinetics$applyYieldingToDrops(Level world, BlockPos pos, float effectChance, Consumer<ItemStack> droppedItemCallback,
                                                  Operation<Void> original, @Local(argsOnly = true) MovementContext context) {
        // Read before the call, which removes the block.
        BlockState brokenState = world.getBlockState(pos);
        // Each stack goes in as a one-element list, and every stack in the returned list reaches
        // Create's callback in order; an empty result drops nothing for that stack.
        Consumer<ItemStack> yielding = stack -> MachineGemRuntime
                .addMovingDrillYieldingToBlockDrops(context, brokenState, List.of(stack), world.random)
                .forEach(droppedItemCallback);
        // The original call still breaks the block; only the callback is swapped, so the position
        // and effect chance are unchanged.
        original.call(world, pos, effectChance, yielding);
    }
}
