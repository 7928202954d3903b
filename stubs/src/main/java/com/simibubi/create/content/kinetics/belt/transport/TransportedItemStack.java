// Stand-in for Create's TransportedItemStack (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt.transport;

import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import net.minecraft.world.item.ItemStack;

/** A stack riding a belt or sitting on a depot, with its place along the belt (in blocks). */
public class TransportedItemStack {
    public ItemStack stack;
    public float beltPosition;
    public float sideOffset;
    public float prevBeltPosition;
    public float prevSideOffset;
    public int angle;
    public int processingTime;
    /** The fan processing the stack is counting down for. */
    public FanProcessingType processedBy;
    public boolean locked;

    public TransportedItemStack(ItemStack stack) {
        // Angle stays 0 here; Create picks a random one, or 180 upright.
        this.stack = stack;
    }

    /** A new transported stack at the same place, holding a copy of the stack. */
    public TransportedItemStack getSimilar() {
        TransportedItemStack copy = new TransportedItemStack(stack.copy());
        copy.beltPosition = beltPosition;
        copy.sideOffset = sideOffset;
        copy.prevBeltPosition = prevBeltPosition;
        copy.prevSideOffset = prevSideOffset;
        copy.angle = angle;
        return copy;
    }

    public TransportedItemStack copy() {
        TransportedItemStack copy = getSimilar();
        copy.processingTime = processingTime;
        copy.locked = locked;
        return copy;
    }
}
