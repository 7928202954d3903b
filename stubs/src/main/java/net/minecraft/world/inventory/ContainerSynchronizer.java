// Stand-in for Minecraft's ContainerSynchronizer (host program): only what this project calls.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

/** Sends a server menu's changes to the client copy of the menu. */
public interface ContainerSynchronizer {
    /**
     * Lacks Minecraft's sendInitialData.
     */
    void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack);

    void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack);

    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
