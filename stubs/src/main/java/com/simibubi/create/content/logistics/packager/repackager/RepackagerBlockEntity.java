// Stand-in for Create's RepackagerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.packager.repackager;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

/**
 * A repackager: activated, it takes a package from the inventory behind and sends its contents out in a new package; a
 * package given to it goes into the inventory whole.
 */
public class RepackagerBlockEntity extends PackagerBlockEntity {
    public RepackagerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void attemptToSend() {
        IItemHandler inventory = targetInventory();
        for (int slot = 0; animationTicks == 0 && inventory != null && slot < inventory.getSlots(); slot++) {
            if (!PackageItem.isPackage(inventory.getStackInSlot(slot))) continue;
            ItemStackHandler contents = PackageItem.getContents(inventory.extractItem(slot, 1, false));
            List<ItemStack> stacks = new ArrayList<>();
            for (int i = 0; i < contents.getSlots(); i++) if (!contents.getStackInSlot(i).isEmpty()) stacks.add(contents.getStackInSlot(i));
            send(PackageItem.containing(stacks));
            return;
        }
    }

    @Override
    public boolean unwrapBox(ItemStack box, boolean simulate) {
        IItemHandler inventory = targetInventory();
        if (animationTicks > 0 || inventory == null || !ItemHandlerHelper.insertItem(inventory, box.copy(), simulate).isEmpty()) return false;
        if (!simulate) send(ItemStack.EMPTY);
        return true;
    }
}
