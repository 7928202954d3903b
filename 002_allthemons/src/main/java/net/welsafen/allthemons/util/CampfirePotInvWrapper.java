/*
 * Wraps a container for item-handler access with side-dependent slot rules. Slot 13 is never
 * reachable. Slot 0 can only be extracted, from below or with no side. Slots 10–12 accept input
 * only from above, and other slots only from horizontal sides.
 */
package net.welsafen.allthemons.util;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import org.jetbrains.annotations.NotNull;

/** Exposes a Campfire Pot's inventory to item handler (hopper) capabilities with per-side slot rules. */
public class CampfirePotInvWrapper extends InvWrapper {
    private final Direction side;

    public CampfirePotInvWrapper(Container inv, Direction side) {
        super(inv);
        this.side = side;
    }

    private boolean isValidInputSlot(int slot) {
        // Examples: slot 11 from NORTH fails because 10–12 need UP. Slot 5 from NORTH passes on
        // the horizontal axis, but from DOWN it fails. A null side allows every slot except 0 and
        // 13.
        return !(slot == 0 || slot == 13) && (
                side == null ||
                ((slot == 10 || slot == 11 || slot == 12)
                        ? side.equals(Direction.UP) :
                        !side.getAxis().equals(Direction.Axis.Y)));
    }

    private boolean isValidOutputSlot(int slot) {
        if (slot == 13) return false;
        else if (slot == 0) return side == null || side.equals(Direction.DOWN);
        return false;
    }

    @Override
    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
        // A refused insert returns the whole stack, meaning nothing was accepted.
        return isValidInputSlot(slot) ? super.insertItem(slot, stack, simulate) : stack;
    }

    @Override
    public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
        // Anything insertable from this side can also be pulled back out; any other slot yields
        // EMPTY.
        return isValidOutputSlot(slot) || isValidInputSlot(slot) ? super.extractItem(slot, amount, simulate) : ItemStack.EMPTY;
    }
}
