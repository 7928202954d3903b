// Stand-in for Minecraft's InventoryMenu (host program): only what this project calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** The player's own inventory screen: the 36 main slots (hotbar first), armour and offhand. */
public class InventoryMenu extends AbstractContainerMenu {
    public final Player owner;

    public InventoryMenu(Inventory inventory, Player owner) {
        super(null, 0);
        this.owner = owner;
        // Minecraft's menu starts with crafting slots.
        for (int i = 0; i < inventory.getContainerSize(); i++)
            addSlot(new Slot(inventory, i, 8 + (i % 9) * 18, 84 + (i / 9) * 18));
    }
}
