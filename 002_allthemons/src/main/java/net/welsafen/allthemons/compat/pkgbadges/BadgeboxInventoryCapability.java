/*
 * Backpack inventory capability whose slots accept only badge-tagged items; the storage itself is
 * inherited and tied to the given parent component holder.
 */
package net.welsafen.allthemons.compat.pkgbadges;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.MutableDataComponentHolder;

import org.jetbrains.annotations.NotNull;

import pkgbadges.item.inventory.BackpackInventoryCapability;

public class BadgeboxInventoryCapability extends BackpackInventoryCapability {

    public BadgeboxInventoryCapability(MutableDataComponentHolder parent) {
        super(parent);
    }

    @Override
    public boolean isItemValid(int slot, @NotNull ItemStack stack) {
        // An empty stack is accepted, so emptying a slot still passes this check.
        return stack.isEmpty() || stack.is(AllTheMonsRegistrator.BADGES);
    }
}
