// Stand-in for Create's PackagerBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.packager;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A packager; packing runs a 20-tick animation. */
public class PackagerBlockEntity extends SmartBlockEntity {
    public PackagerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Ticks left in the packing animation (a cycle starts at 20). */
    public int animationTicks;
    public int buttonCooldown;

    @Override
    public void tick() {
        super.tick();
        if (animationTicks > 0) animationTicks--;
        if (buttonCooldown > 0) buttonCooldown--;
    }

    /** How far the tray is out while a package moves, 0 to 1. */
    public float getTrayOffset(float partialTicks) {
        float ticks = Math.max(0, animationTicks - partialTicks);
        return Math.min(1, ticks / 20f);
    }

    public void activate() {
        buttonCooldown = 40;
        notifyUpdate();
    }

    public void attemptToSend() {
        animationTicks = 20;
        notifyUpdate();
    }

    public boolean unwrapBox(ItemStack box, boolean simulate) {
        return false;
    }
}
