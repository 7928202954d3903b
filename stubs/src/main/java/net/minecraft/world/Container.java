// Stand-in for Minecraft's Container (host program): only what this project calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container extends Clearable {
    int getContainerSize();

    boolean isEmpty();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int amount);

    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    /**
     * Minecraft leaves this abstract for each container to decide; this stub always answers true.
     */
    default boolean stillValid(Player player) {
        return true;
    }

    default int getMaxStackSize() {
        return m_6893_();
    }

    default int m_6893_() {
        return 64;
    }

    default boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }

    default int m_6643_() {
        return getContainerSize();
    }

    default ItemStack m_8020_(int slot) {
        return getItem(slot);
    }

    default void m_6836_(int slot, ItemStack stack) {
        setItem(slot, stack);
    }

    default void m_6596_() {
        setChanged();
    }
}
