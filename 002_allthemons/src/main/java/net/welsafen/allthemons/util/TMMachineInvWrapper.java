/*
 * Exposes the move items stored in a TM machine as a NeoForge item handler, so item-transfer code
 * can put move items in and take them out. Each slot index maps to one stored move, taken in the
 * key order of the machine's stored-move map. Insertion ignores the slot and lets the machine
 * decide whether it has room, while extraction reads the move's counts to pick the TM or TR item
 * and how many to hand out.
 */
package net.welsafen.allthemons.util;

import dragomordor.simpletms.SimpleTMsItems;
import dragomordor.simpletms.block.entity.TMMachineBlockEntity;
import dragomordor.simpletms.item.custom.MoveLearnItem;

import java.util.ArrayList;
import java.util.List;

import net.welsafen.allthemons.mixin.simpletms.TMMachineBlockEntityAccessor;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import org.jetbrains.annotations.NotNull;

public class TMMachineInvWrapper implements IItemHandlerModifiable {
    private final TMMachineBlockEntity inv;

    public TMMachineInvWrapper(TMMachineBlockEntity inv, Direction side){
        this.inv = inv;
    }


    @Override
    public int getSlots() {
        // Even an empty machine reports one slot, so inserters have a slot 0 to target; extracting
        // from that slot then returns EMPTY because 0 is not below a size of 0.
        return Math.max(1, ((TMMachineBlockEntityAccessor)inv).getStoredMoves().size());
    }

    @Override
    public @NotNull ItemStack getStackInSlot(int slot) {
        return ItemStack.EMPTY;
    }

    @Override
    public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
        // The slot argument plays no part: acceptance rests only on whether the machine can still
        // add this move in its TM or TR form.
        if(stack.getItem() instanceof MoveLearnItem item && inv.canAddMore(item.getMoveName$common(), item.isTR$common())){
            if(simulate){
                // Simulation leaves both the machine and the caller's stack untouched and reports
                // one item taken, so a stack of 5 comes back as 4.
                ItemStack simReturn = stack.copy();
                simReturn.shrink(1);
                return simReturn;
            }
            // The stack returned by the machine is whatever it did not take.
            return inv.tryInsert(stack);
        }
        return stack;
    }

    @Override
    public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
        // The list is rebuilt on every call, so with keys [a, b] slot 1 means move b for as long
        // as the map keeps that order.
        List<String> moves = new ArrayList<>(((TMMachineBlockEntityAccessor)inv).getStoredMoves().keySet());
        if(slot < moves.size()){

            String moveName = moves.get(slot);
            TMMachineBlockEntity.StoredMoveData moveData = inv.getStoredQuantities().get(moveName);
            // TMs are extracted first; TRs only once no TMs of this move are left
            boolean isTR = moveData.getTmCount() < 1;
            // With 0 TMs, 3 TRs and a request for 5, the move counts as a TR and min(5, 3) = 3 are
            // extracted.
            int extractedAmount = Math.min(amount, isTR ? moveData.getTrCount() : moveData.getTmCount());

            // The item is looked up by name, built as "tm_" or "tr_" followed by the move name.
            ItemStack stack = SimpleTMsItems.INSTANCE.getItemStackFromName((isTR ? "tr_" : "tm_") + moveName);
            if(!simulate){
                int actuallyRemoved = inv.removeMove(moveName, moveData.getTmCount() < 1, extractedAmount);
                // The count comes from what the machine actually removed, not from the amount
                // requested.
                stack.setCount(actuallyRemoved);
            } else{
                stack.setCount(extractedAmount);
            }

            return stack;
        }
        return ItemStack.EMPTY;
    }

    @Override
    public int getSlotLimit(int slot) {
        return 1;
    }

    @Override
    public boolean isItemValid(int slot, @NotNull ItemStack itemStack) {
        return itemStack.getItem() instanceof MoveLearnItem;
    }

    @Override
    public void setStackInSlot(int slot, @NotNull ItemStack itemStack) {
    }
}
