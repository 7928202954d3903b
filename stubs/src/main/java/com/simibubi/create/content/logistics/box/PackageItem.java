// Stand-in for Create's PackageItem (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.box;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Create's package item. */
public class PackageItem extends Item {
    public PackageItem(Item.Properties properties) {
        super(properties);
    }

    public static boolean isPackage(ItemStack stack) {
        return stack.getItem() instanceof PackageItem;
    }
}
