/*
 * Mixin accessor exposing the headAngle LerpedFloat of BlazeBurnerBlockEntity, which
 * BlazeBurnerRendererMixin reads to turn the overlay's blaze head.
 */
package com.jalvedex.apokinetics.mixin.client;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import net.createmod.catnip.animation.LerpedFloat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BlazeBurnerBlockEntity.class)
public interface BlazeBurnerBlockEntityAccessor {
    @Accessor("headAngle")
    LerpedFloat apokinetics$getHeadAngle();
}
