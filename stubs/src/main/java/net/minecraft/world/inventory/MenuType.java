// Stand-in for Minecraft's MenuType (host program): only what this project calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** Makes the client-side menu of one kind. */
public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
