/*
 * Supplies the socket screen's title translation key and builds a MachineSocketMenu for the block
 * entity given at construction. Every menu created by this provider uses that same entity.
 */
package com.jalvedex.apokinetics.content.socket;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;

public class MachineSocketMenuProvider implements MenuProvider {
    private final BlockEntity blockEntity;

    public MachineSocketMenuProvider(BlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.apokinetics.machine_socket");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new MachineSocketMenu(containerId, playerInventory, blockEntity);
    }
}
