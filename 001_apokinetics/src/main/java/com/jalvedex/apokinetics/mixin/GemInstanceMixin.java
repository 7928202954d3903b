/*
 * Scales numeric results of an Apotheosis gem instance through GemRotation, using the instance's
 * gem stack. Damage protection, damage bonus, shield-block and hurt results are adjusted on
 * return. Durability and arrow-impact calls are wrapped so that KineticPylonManager knows which
 * entity owns the gem while the original runs. Each push is matched by a pop in a finally block,
 * so the pairs stay balanced even when the original throws.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import com.jalvedex.apokinetics.content.rotation.GemRotation;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GemInstance.class, remap = false)
public abstract class GemInstanceMixin {

    @Shadow
    public abstract ItemStack gemStack();

    /**
     * Protection is an integer, so it uses scaleAtLeast rather than the float scale used for the
     * damage bonus.
     */
    @Inject(method = "getDamageProtection", at = @At("RETURN"), cancellable = true)
    private void apokinetics$scaleDamageProtection(DamageSource source, CallbackInfoReturnable<Integer> cir) {
        cir.setReturnValue(GemRotation.scaleAtLeast(this.gemStack(), cir.getReturnValueI()));
    }

    @Inject(method = "getDamageBonus", at = @At("RETURN"), cancellable = true)
    private void apokinetics$scaleDamageBonus(MobType type, CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(GemRotation.scale(this.gemStack(), cir.getReturnValueF()));
    }

    @WrapMethod(method = "getDurabilityBonusPercentage", require = 0, expect = 1)
    private float apokinetics$withDurabilityOwner(ServerPlayer user, Operation<Float> original) {
        KineticPylonManager.pushGemOwner(user);
        try {
            // The scaled percentage is capped at 1 after scaling, so a boosted gem never reports
            // more than 1.
            return Math.min(1f, GemRotation.scale(this.gemStack(), original.call(user)));
        } finally {
            KineticPylonManager.popGemOwner(user);
        }
    }

    @Inject(method = "onShieldBlock", at = @At("RETURN"), cancellable = true)
    private void apokinetics$scaleShieldBlock(LivingEntity entity, DamageSource source, float amount, CallbackInfoReturnable<Float> cir) {
        // scaleDamageReturn receives the incoming amount alongside the original result, not the
        // result alone.
        cir.setReturnValue(GemRotation.scaleDamageReturn(this.gemStack(), amount, cir.getReturnValueF()));
    }

    @Inject(method = "onHurt", at = @At("RETURN"), cancellable = true)
    private void apokinetics$scaleHurtReduction(DamageSource src, LivingEntity entity, float amount, CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(GemRotation.scaleDamageReturn(this.gemStack(), amount, cir.getReturnValueF()));
    }

    @WrapMethod(method = "onArrowImpact", require = 0, expect = 1)
    private void apokinetics$withArrowImpactOwner(AbstractArrow arrow, HitResult result, Operation<Void> original) {
        // The shooter becomes the owner only if it is a living entity; otherwise null is pushed.
        // The same value is popped afterwards.
        LivingEntity owner = arrow.m_19749_() instanceof LivingEntity livingEntity ? livingEntity : null;
        KineticPylonManager.pushGemOwner(owner);
        try {
            original.call(arrow, result);
        } finally {
            KineticPylonManager.popGemOwner(owner);
        }
    }
}
