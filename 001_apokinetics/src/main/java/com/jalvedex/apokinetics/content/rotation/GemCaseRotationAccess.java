/*
 * Declares one lookup that takes a gem holder, a purity and an integer limit, and returns an item
 * stack.
 */
package com.jalvedex.apokinetics.content.rotation;

import dev.shadowsoffire.apotheosis.socket.gem.Gem;
import dev.shadowsoffire.apotheosis.socket.gem.Purity;
import dev.shadowsoffire.placebo.reload.DynamicHolder;

import net.minecraft.world.item.ItemStack;

public interface GemCaseRotationAccess {
    ItemStack apokinetics$peekHighestRotation(DynamicHolder<Gem> gem, Purity purity, int maxCount);
}
