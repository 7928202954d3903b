/*
 * Wraps three EnchantmentHelper calculations so KineticPylonManager knows which living entity the
 * work is being done for while the original runs. For protection that is the entity taking damage.
 * For damage modification it is the causing entity of the damage source. For durability it is the
 * owner that KineticPylonPlayerEvents finds for the stack. Each wrapper pushes the owner before
 * calling the original and pops that same value in finally. This keeps pushes and pops paired when
 * the original throws or when these calls nest.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import com.jalvedex.apokinetics.content.pylon.KineticPylonPlayerEvents;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = EnchantmentHelper.class, priority = 500, remap = false)
public class EnchantmentHelperMixin {
    @WrapMethod(method = "getDamageProtection(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;)F", require = 0, expect = 1)
    private static float apokinetics$withProtectionOwner(ServerLevel level, LivingEntity entity, DamageSource source, Operation<Float> original) {
        KineticPylonManager.pushGemOwner(entity);
        try {
            return original.call(level, entity, source);
        } finally {
            KineticPylonManager.popGemOwner(entity);
        }
    }

    @WrapMethod(method = "modifyDamage(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/damagesource/DamageSource;F)F", require = 0, expect = 1)
    private static float apokinetics$withDamageOwner(ServerLevel level, ItemStack tool, Entity target, DamageSource damageSource, float damage, Operation<Float> original) {
        // getEntity is the causing entity of the source, not the direct one. The owner is null
        // when there is no causing entity or it is not a LivingEntity, and that null is still
        // pushed and popped.
        LivingEntity owner = damageSource.getEntity() instanceof LivingEntity living ? living : null;
        KineticPylonManager.pushGemOwner(owner);
        try {
            return original.call(level, tool, target, damageSource, damage);
        } finally {
            KineticPylonManager.popGemOwner(owner);
        }
    }

    @WrapMethod(method = "processDurabilityChange(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/item/ItemStack;I)I", require = 0, expect = 1)
    private static int apokinetics$withDurabilityOwner(ServerLevel level, ItemStack stack, int damage, Operation<Integer> original) {
        // The lookup uses only the level and the stack. Its result, null or not, is pushed and
        // later popped unchanged, so the pair stays balanced.
        LivingEntity owner = KineticPylonPlayerEvents.ownerOfEquippedStack(level, stack);
        KineticPylonManager.pushGemOwner(owner);
        try {
            return original.call(level, stack, damage);
        } finally {
            KineticPylonManager.popGemOwner(owner);
        }
    }
}
