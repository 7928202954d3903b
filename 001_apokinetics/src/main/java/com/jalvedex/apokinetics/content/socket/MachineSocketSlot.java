/*
 * One gem socket in the socket menu. An inactive slot reports false from m_6659_ and refuses every
 * item. An active slot accepts a stack only if it resolves to a machine gem that is enabled in
 * config and accepted by the target block's state. Both size limits return 1, so a socket holds at
 * most one item.
 */
package com.jalvedex.apokinetics.content.socket;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.config.AKConfig;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class MachineSocketSlot extends Slot {
    private final BlockState targetState;
    private final boolean active;

    public MachineSocketSlot(Container container, int slot, int x, int y, BlockState targetState, boolean active) {
        super(container, slot, x, y);
        this.targetState = targetState;
        this.active = active;
    }

    @Override
    public boolean m_6659_() {
        return active;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        if (!active)
            return false;

        return ApotheosisGemCompat.getMachineGem(stack)
                .filter(AKConfig::isGemEnabled)
                .filter(gem -> MachineCompatibility.accepts(targetState, gem))
                .isPresent();
    }

    @Override
    public boolean m_8010_(Player player) {
        // Returns true for every player, including from inactive slots.
        return true;
    }

    @Override
    public int m_6641_() {
        return 1;
    }

    @Override
    public int m_5866_(ItemStack stack) {
        return 1;
    }
}
