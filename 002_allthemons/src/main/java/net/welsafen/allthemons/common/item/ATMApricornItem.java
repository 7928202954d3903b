package net.welsafen.allthemons.common.item;

import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.level.block.Block;

/**
 * An apricorn. It is its apricorn block's item, so a ripe apricorn block drops it and it hangs
 * the fruit back where it is placed.
 */
public class ATMApricornItem extends ItemNameBlockItem {
    /**
     * Places the apricorn block, but keeps the item's own name rather than the block's.
     */
    public ATMApricornItem(Block apricorn, Properties properties) {
        super(apricorn, properties);
    }
}
