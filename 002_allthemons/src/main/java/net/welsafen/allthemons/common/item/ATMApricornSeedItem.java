package net.welsafen.allthemons.common.item;

import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.level.block.Block;

/**
 * Plants the sapling of an apricorn tree; the tree's feature grows the apricorn fruit, so the
 * seed itself only needs the sapling.
 */
public class ATMApricornSeedItem extends ItemNameBlockItem {
    /**
     * Places the sapling, while the item keeps its own name rather than the sapling's.
     */
    public ATMApricornSeedItem(Block sapling, Block apricorn, Properties properties) {
        super(sapling, properties);
    }
}
