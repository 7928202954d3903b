// Stand-in for Minecraft's MenuScreens (host program): only what this project calls.
// Which screen opens for each menu type; the host opens it when a menu is opened for the player.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    // U is bounded by Screen alone here (register() still asks for Screen & MenuAccess), so that an
    // implicitly typed lambda handed to register() has a function type javac can find.
    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        // A duplicate keeps the first constructor here; Minecraft's map put has already replaced
        // it when it throws.
        if (SCREENS.putIfAbsent(type, constructor) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
        }
    }

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        register(type, constructor);
    }

    /** Builds the screen registered for an opened menu's type and shows it; false when none is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean openScreen(AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor constructor = SCREENS.get(menu.getType());
        if (constructor == null) return false;
        Minecraft.getInstance().setScreen(constructor.create(menu, inventory, title));
        return true;
    }
}
