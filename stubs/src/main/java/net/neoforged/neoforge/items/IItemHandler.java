// Stand-in for NeoForge's IItemHandler (mod loader): only what this project calls.
package net.neoforged.neoforge.items;

import net.minecraftforge.items.ItemHandlerParts;

// The methods are in ItemHandlerParts.Handler, shared with the other loader's stand-in.
public interface IItemHandler extends ItemHandlerParts.Handler {
}
