// Stand-in for Minecraft's ClickType (host program): only what this project calls.
package net.minecraft.world.inventory;

/** How a slot was clicked: pick up/put down, shift-click, hotbar-key swap, throw. */
public enum ClickType {
    PICKUP,
    QUICK_MOVE,
    SWAP,
    CLONE,
    THROW,
    QUICK_CRAFT,
    PICKUP_ALL
}
