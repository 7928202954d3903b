// Stand-in for Forge's IItemHandler (mod loader): only what this project calls.
package net.minecraftforge.items;

// The methods are in ItemHandlerParts.Handler, shared with the other loader's stand-in.
public interface IItemHandler extends ItemHandlerParts.Handler {
}
