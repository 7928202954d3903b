// Stand-in for Create's ItemHelper (outside mod): only what this project calls.
package com.simibubi.create.foundation.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

public class ItemHelper {
    /** Item entities lying on the block at pos go into the inventory as far as it takes them; true when any did. */
    public static boolean insertItemsLyingOn(Level world, BlockPos pos, IItemHandler inv) {
        boolean inserted = false;
        for (ItemEntity entity : world.getEntitiesOfClass(ItemEntity.class, new AABB(pos).expandTowards(new Vec3(0, 0.5, 0)))) {
            if (!entity.isAlive()) continue;
            ItemStack left = ItemHandlerHelper.insertItemStacked(inv, entity.getItem().copy(), false);
            if (left.getCount() == entity.getItem().getCount()) continue;
            inserted = true;
            if (left.isEmpty()) entity.discard();
            else entity.setItem(left);
        }
        return inserted;
    }

    /** Drops every stack of the inventory at the position. */
    public static void dropContents(Level world, BlockPos pos, IItemHandler inv) {
        for (int slot = 0; slot < inv.getSlots(); slot++) {
            ItemStack stack = inv.getStackInSlot(slot);
            if (!stack.isEmpty()) world.addFreshEntity(new ItemEntity(world, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack.copy()));
        }
    }
}
