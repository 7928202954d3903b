// Stand-in for Forge's SlotItemHandler (mod loader): only what this project calls.
package net.minecraftforge.items;

// A menu slot over one index of an item handler instead of a container (see ItemHandlerParts.HandlerSlot).
public class SlotItemHandler extends ItemHandlerParts.HandlerSlot {
    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(itemHandler, index, x, y);
    }
}
