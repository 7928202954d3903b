// Stand-in for Minecraft's ItemCost (host program): only what this project calls.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** What a trade asks for: an item and a count. */
public final class ItemCost {
    private final Item item;
    private final int count;
    private final ItemStack itemStack;

    public ItemCost(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.itemStack = new ItemStack(this.item, count);
    }

    /**
     * Gives the Item itself; Minecraft's ItemCost.item() gives a Holder<Item>.
     */
    public Item item() {
        return item;
    }

    public int count() {
        return count;
    }

    public ItemStack itemStack() {
        return itemStack;
    }
}
