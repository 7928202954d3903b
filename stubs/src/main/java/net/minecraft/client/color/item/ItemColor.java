// Stand-in for Minecraft's ItemColor (host program): only what this project calls.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

// The tint of one layer (tintIndex) of an item's model.
@FunctionalInterface
public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
