/*
 * Wraps the entity hurt call inside both DrillBlock's and SawBlock's entityInside. The damage
 * first passes through MachineGemRuntime.adjustRuptureDamage, given the block entity at the
 * block's position, while the entity, the damage source and the original call stay as they were.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.content.kinetics.drill.DrillBlock;
import com.simibubi.create.content.kinetics.saw.SawBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets Rupture raise the damage a turning drill or saw deals to entities inside its block.
 */
@Mixin(value = {DrillBlock.class, SawBlock.class}, remap = false)
public abstract class BladeContactDamageMixin {

    // remap = true on the injector and on its target lets the vanilla hurt call and the
    // entityInside name resolve in game mappings, although the mixin as a whole is unremapped;
    // level and pos come from the wrapped method's arguments.
    @WrapOperation(
            method = "entityInside",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", remap = true),
            remap = true
    )
    private boolean apokinetics$applyRuptureToContactDamage(Entity entity, DamageSource source, float damage, Operation<Boolean> original,
                                                            @Local(argsOnly = true) Level level, @Local(argsOnly = true) BlockPos pos) {
        // The gems sit on the machine's block entity at the block's own position.
        return original.call(entity, source, MachineGemRuntime.adjustRuptureDamage(level.m_7702_(pos), damage));
    }
}
