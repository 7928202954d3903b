// Stand-in for Create's WrenchItem (outside mod): only what this project calls.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.item.Item;

/** Create's wrench. */
public class WrenchItem extends Item {
    /**
     * Unlike Create's wrench, this stub has no action on use.
     */
    public WrenchItem(Item.Properties properties) {
        super(properties);
    }
}
