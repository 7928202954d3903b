// Stand-in for Forge's IItemHandlerModifiable (mod loader): only what this project calls.
package net.minecraftforge.items;

public interface IItemHandlerModifiable extends IItemHandler, ItemHandlerParts.Modifiable {
}
