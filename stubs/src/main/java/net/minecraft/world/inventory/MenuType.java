// Stand-in for Minecraft's MenuType (host program): only what this project calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** Makes the client-side menu of one kind. */
public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * Minecraft's constructor also takes feature flags; none are kept here.
     */
    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    /** With the extra data the server wrote when opening the menu (loader menu factories read it). */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        return constructor.create(containerId, inventory, extraData);
    }

    /**
     * A menu constructor. The loaders' IContainerFactory redeclares one of the extra-data forms
     * as its own abstract method; a plain supplier ignores the data.
     */
    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);

        default T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
            return create(containerId, inventory);
        }

        default T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
            return create(containerId, inventory, (FriendlyByteBuf) extraData);
        }
    }
}
