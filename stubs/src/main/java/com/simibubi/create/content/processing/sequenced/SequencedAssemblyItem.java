// Stand-in for Create's SequencedAssemblyItem (outside mod): only what this project calls.
package com.simibubi.create.content.processing.sequenced;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A half-made item of a sequenced assembly. */
public class SequencedAssemblyItem extends Item {
    public SequencedAssemblyItem(Item.Properties properties) {
        super(properties);
    }

    /** How far along the assembly the stack is, 0 to 1 (tag SequencedAssembly.Progress). */
    public float getProgress(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        if (tag == null || !tag.contains("SequencedAssembly")) return 0;
        return tag.getCompound("SequencedAssembly").getFloat("Progress");
    }
}
