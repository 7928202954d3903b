// Stand-in for Forge's ItemStackHandler (mod loader): only what this project calls.
package net.minecraftforge.items;

public class ItemStackHandler {
}
