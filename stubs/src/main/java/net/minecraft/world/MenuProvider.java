// Stand-in for Minecraft's MenuProvider (host program): only what this project calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

/** The host calls the readable methods; they route to the internal names that 1.20.1 code overrides. */
public interface MenuProvider extends MenuConstructor {
    default Component getDisplayName() {
        return m_5446_();
    }

    default Component m_5446_() {
        throw new UnsupportedOperationException(getClass().getName() + " does not implement getDisplayName");
    }

    @Override
    default AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return m_7208_(containerId, inventory, player);
    }

    default AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        throw new UnsupportedOperationException(getClass().getName() + " does not implement createMenu");
    }
}
