/*
 * Exposes GemBonus's getCooldownId through a Mixin invoker, so other code can get the cooldown id
 * a bonus uses for a given gem stack.
 */
package com.jalvedex.apokinetics.mixin;

import dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.GemBonus;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = GemBonus.class, remap = false)
public interface GemBonusAccessor {

    @Invoker("getCooldownId")
    ResourceLocation apokinetics$invokeGetCooldownId(ItemStack gem);
}
