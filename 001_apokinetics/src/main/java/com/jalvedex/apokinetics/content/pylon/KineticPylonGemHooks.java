package com.jalvedex.apokinetics.content.pylon;

import com.jalvedex.apokinetics.content.rotation.GemRotation;

import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;

import net.minecraft.world.item.ItemStack;

// Gem checks for the Kinetic Pylon's Quanta bonus.
public final class KineticPylonGemHooks {
    private KineticPylonGemHooks() {}

    // Checks whether the stack is a boostable gem or has one socketed.
    public static boolean hasBoostableGem(ItemStack stack) {
        // The stack counts when it is a boostable gem itself or holds one in a socket.
        return isBoostableGem(stack) || hasBoostableSocketedGem(stack);
    }

    // Checks whether any valid socketed gem is boostable by the pylon.
    public static boolean hasBoostableSocketedGem(ItemStack stack) {
        // Empty stacks and stacks without sockets are rejected before the gem list is read.
        if (stack.m_41619_() || SocketHelper.getSockets(stack) <= 0) {
            return false;
        }

        // Only valid socketed gems are checked, so invalid gems never qualify a stack.
        return SocketHelper.getGems(stack).streamValidGems()
                .anyMatch(gem -> isBoostableGem(gem.gemStack()));
    }

    // A gem is boostable when GemRotation lets it receive Quanta.
    private static boolean isBoostableGem(ItemStack stack) {
        return GemRotation.canReceiveQuanta(stack);
    }
}
