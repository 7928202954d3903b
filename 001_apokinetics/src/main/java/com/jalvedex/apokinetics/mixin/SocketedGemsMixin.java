/*
 * Wraps eight SocketedGems hooks so that KineticPylonManager knows which entity owns the gems
 * while each hook runs. Each wrapper pushes an owner, calls the original with its arguments
 * unchanged, and pops that same owner in a finally block. This keeps every push paired with a pop
 * even when the original throws. Most hooks use their user or entity argument as the owner. Item
 * use takes the result of context.m_43723_(), and loot takes the player that GemLootPoolEntry
 * finds in the loot context. require = 0 lets loading go on if a target method is absent.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.shadowsoffire.apotheosis.adventure.loot.GemLootPoolEntry;
import dev.shadowsoffire.apotheosis.adventure.socket.SocketedGems;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = SocketedGems.class, remap = false)
public class SocketedGemsMixin {
    /**
     * Wrapping the whole method, rather than one call inside it, keeps the owner pushed for the
     * entire run of doPostAttack.
     */
    @WrapMethod(method = "doPostAttack", require = 0, expect = 1)
    private void apokinetics$withPostAttackOwner(LivingEntity user, Entity target, Operation<Void> original) {
        KineticPylonManager.pushGemOwner(user);
        try {
            original.call(user, target);
        }
        finally {
            // Pops with the same user that was pushed, keeping this pop matched to its push.
            KineticPylonManager.popGemOwner(user);
        }
    }

    /**
     * The hurt user is the owner here, not the attacker passed beside it.
     */
    @WrapMethod(method = "doPostHurt", require = 0, expect = 1)
    private void apokinetics$withPostHurtOwner(LivingEntity user, Entity attacker, Operation<Void> original) {
        KineticPylonManager.pushGemOwner(user);
        try {
            original.call(user, attacker);
        }
        finally {
            KineticPylonManager.popGemOwner(user);
        }
    }

    /**
     * The entity firing the arrow is the owner, not the arrow.
     */
    @WrapMethod(method = "onArrowFired", require = 0, expect = 1)
    private void apokinetics$withArrowOwner(LivingEntity user, AbstractArrow arrow, Operation<Void> original) {
        KineticPylonManager.pushGemOwner(user);
        try {
            original.call(user, arrow);
        }
        finally {
            KineticPylonManager.popGemOwner(user);
        }
    }

    @WrapMethod(method = "onItemUse", require = 0, expect = 1)
    private InteractionResult apokinetics$withItemUseOwner(UseOnContext context, Operation<InteractionResult> original) {
        // There is no null check here; whatever m_43723_() returns is pushed and later popped as
        // is.
        LivingEntity owner = context.m_43723_();
        KineticPylonManager.pushGemOwner(owner);
        try {
            // Returning inside try still runs the finally, so the pop comes after the original has
            // produced its result.
            return original.call(context);
        }
        finally {
            KineticPylonManager.popGemOwner(owner);
        }
    }

    @WrapMethod(method = "onShieldBlock", require = 0, expect = 1)
    private float apokinetics$withShieldOwner(LivingEntity entity, DamageSource source, float amount, Operation<Float> original) {
        // The blocking entity is the owner, and the amount the original returns is passed back
        // unchanged.
        KineticPylonManager.pushGemOwner(entity);
        try {
            return original.call(entity, source, amount);
        }
        finally {
            KineticPylonManager.popGemOwner(entity);
        }
    }

    @WrapMethod(method = "onBlockBreak", require = 0, expect = 1)
    private void apokinetics$withBlockBreakOwner(Player player, LevelAccessor level, BlockPos pos, BlockState state, Operation<Void> original) {
        // Player is a LivingEntity, so the breaking player is pushed directly.
        KineticPylonManager.pushGemOwner(player);
        try {
            original.call(player, level, pos, state);
        }
        finally {
            KineticPylonManager.popGemOwner(player);
        }
    }

    @WrapMethod(method = "onHurt", require = 0, expect = 1)
    private float apokinetics$withHurtOwner(DamageSource source, LivingEntity entity, float amount, Operation<Float> original) {
        // onHurt takes the damage source first; it is the hurt entity, not the source, that is
        // pushed as owner.
        KineticPylonManager.pushGemOwner(entity);
        try {
            return original.call(source, entity, amount);
        }
        finally {
            KineticPylonManager.popGemOwner(entity);
        }
    }

    @WrapMethod(method = "modifyLoot", require = 0, expect = 1)
    private void apokinetics$withLootOwner(ObjectArrayList<ItemStack> loot, LootContext context, Operation<Void> original) {
        // The owner is looked up from the loot context, and the result is pushed and popped
        // unchecked.
        LivingEntity owner = GemLootPoolEntry.findPlayer(context);
        KineticPylonManager.pushGemOwner(owner);
        try {
            original.call(loot, context);
        }
        finally {
            KineticPylonManager.popGemOwner(owner);
        }
    }
}
