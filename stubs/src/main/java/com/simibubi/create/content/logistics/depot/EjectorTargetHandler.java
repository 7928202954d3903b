// Stand-in for Create's EjectorTargetHandler (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.infrastructure.config.AllConfigs;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

/** Client side: the target chosen for an ejector being placed. */
public class EjectorTargetHandler {
    /** The ejector item being placed. */
    private static ItemStack currentItem;
    private static BlockPos currentSelection;

    public static void setCurrentItem(ItemStack stack) {
        currentItem = stack;
    }

    public static void setSelection(BlockPos target) {
        currentSelection = target;
    }

    /** The side an ejector at pos must face to reach the selected target within range, or null. */
    public static Direction getValidTargetDirection(BlockPos pos) {
        if (currentSelection == null) return null;
        int range = AllConfigs.server().kinetics.maxEjectorDistance.get().intValue();
        BlockPos diff = currentSelection.subtract(pos);
        if (diff.getX() != 0 && diff.getZ() != 0) return null;
        if (Math.abs(diff.getX()) > range || Math.abs(diff.getZ()) > range) return null;
        if (diff.getX() == 0 && diff.getZ() == 0) return null;
        return Direction.fromDelta(Integer.signum(diff.getX()), 0, Integer.signum(diff.getZ()));
    }
}
