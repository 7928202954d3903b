// Stand-in for Create's PackageItem (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.box;

import java.util.List;

import com.simibubi.create.AllItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/** Create's package item: a box holding up to nine stacks, kept in its tag under "Items". */
public class PackageItem extends Item {
    public static final int SLOTS = 9;

    public PackageItem(Item.Properties properties) {
        super(properties.stacksTo(1));
    }

    public static boolean isPackage(ItemStack stack) {
        return stack.getItem() instanceof PackageItem;
    }

    /** A new package holding the stacks (at most nine). */
    public static ItemStack containing(List<ItemStack> stacks) {
        ItemStackHandler contents = new ItemStackHandler(SLOTS);
        for (int slot = 0; slot < stacks.size(); slot++) contents.setStackInSlot(slot, stacks.get(slot).copy());
        ItemStack box = AllItems.CARDBOARD_PACKAGE.asStack();
        box.getOrCreateTag().put("Items", contents.serializeNBT());
        return box;
    }

    public static ItemStackHandler getContents(ItemStack box) {
        ItemStackHandler contents = new ItemStackHandler(SLOTS);
        if (box.getTag() != null && box.getTag().contains("Items")) contents.deserializeNBT(box.getTag().getCompound("Items"));
        return contents;
    }
}
