/*
 * Adjusts the push that a Create contraption gives an entity it collides with. The motion returned
 * by handleDamageFromTrain is passed, together with the contraption entity and the struck entity,
 * through MachineGemRuntime.adjustContraptionCollisionPush.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineGemRuntime;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ContraptionCollider;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = ContraptionCollider.class, remap = false)
public abstract class ContraptionColliderMixin
{
    // ────────────────────────────── Injections ────────────────────────────────────────────────────

    @ModifyReturnValue(
            method = "handleDamageFromTrain(Lnet/minecraft/world/level/Level;Lcom/simibubi/create/content/contraptions/AbstractContraptionEntity;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/Vec3;Lcom/simibubi/create/content/contraptions/ContraptionCollider$PlayerType;)Lnet/minecraft/world/phys/Vec3;",
            at = @At("RETURN"),
            remap = false,
            require = 0
    )
    private static Vec3 apokinetics$applyImpactCollisionPush(Vec3 motion, Level ignoredLevel, AbstractContraptionEntity contraptionEntity, Vec3 ignoredContraptionMotion, Entity entity)
    {
        return MachineGemRuntime.adjustContraptionCollisionPush(contraptionEntity, entity, motion);
    }
}
