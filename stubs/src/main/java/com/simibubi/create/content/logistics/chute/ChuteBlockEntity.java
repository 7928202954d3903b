// Stand-in for Create's ChuteBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.chute;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A chute holding one stack that moves down through it. */
public class ChuteBlockEntity extends SmartBlockEntity {
    public ChuteBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    private ItemStack item = ItemStack.EMPTY;
    private final LerpedFloat itemPosition = LerpedFloat.linear();

    public ItemStack getItem() {
        return item;
    }

    /** Puts the stack into the chute at a height within it (0 bottom, 1 top). */
    public void setItem(ItemStack stack, float insertionPos) {
        item = stack;
        itemPosition.startWithValue(insertionPos);
        notifyUpdate();
    }

    /** Blocks the held item moves per tick; items fall, so it is negative. */
    public float getItemMotion() {
        // Fixed here; Create's changes with fans.
        return -0.25f;
    }

    @Override
    public void tick() {
        super.tick();
        if (item.isEmpty()) return;
        float next = itemPosition.getValue() + getItemMotion();
        // The item stops at the bottom; Create's chute passes it on below.
        itemPosition.setValue(Math.max(0, Math.min(1, next)));
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.put("Item", item.save(new CompoundTag()));
        compound.putFloat("ItemPosition", itemPosition.getValue());
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        item = ItemStack.of(compound.getCompound("Item"));
        itemPosition.startWithValue(compound.getFloat("ItemPosition"));
        super.read(compound, clientPacket);
    }
}
