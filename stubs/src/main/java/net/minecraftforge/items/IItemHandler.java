// Stand-in for Forge's IItemHandler (mod loader): only what this project calls.
package net.minecraftforge.items;

public class IItemHandler {
}
