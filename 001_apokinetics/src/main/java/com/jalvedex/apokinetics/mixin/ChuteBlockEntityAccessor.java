/*
 * Generates getters for a Create chute's item and itemPosition fields, so code outside the chute
 * can read the stack it carries and the LerpedFloat that tracks where that stack sits.
 */
package com.jalvedex.apokinetics.mixin;

import com.simibubi.create.content.logistics.chute.ChuteBlockEntity;

import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ChuteBlockEntity.class, remap = false)
public interface ChuteBlockEntityAccessor
{
// ────────────────────────────── Getters ───────────────────────────────────────────────────────

    @Accessor("item")
    ItemStack apokinetics$getItem();

    @Accessor("itemPosition")
    LerpedFloat apokinetics$getItemPosition();
}
