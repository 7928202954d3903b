// Stand-in for NeoForge's IItemHandlerModifiable (mod loader): only what this project calls.
package net.neoforged.neoforge.items;

import net.minecraftforge.items.ItemHandlerParts;

public interface IItemHandlerModifiable extends IItemHandler, ItemHandlerParts.Modifiable {
}
