// Stand-in for Create's ArmInteractionPointHandler (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.mechanicalArm;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

/** Client side: the interaction points chosen for a mechanical arm being placed. */
public class ArmInteractionPointHandler {
    /** The arm item being placed, whose chosen points are sent on placement. */
    private static ItemStack currentItem;
    private static final List<BlockPos> currentSelection = new ArrayList<>();

    public static void setCurrentItem(ItemStack stack) {
        currentItem = stack;
    }

    public static List<BlockPos> getCurrentSelection() {
        return currentSelection;
    }

    /** Selects or unselects a point for the arm about to be placed. */
    public static void toggle(BlockPos pos) {
        if (!currentSelection.remove(pos)) currentSelection.add(pos.immutable());
    }

    /** Keeps only points within the arm's range of pos. */
    public static void flushSettings(BlockPos pos) {
        int range = ArmBlockEntity.getRange();
        currentSelection.removeIf(point -> !point.closerThan(pos, range));
    }
}
