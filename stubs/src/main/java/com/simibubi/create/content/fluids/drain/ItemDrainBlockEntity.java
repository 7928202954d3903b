// Stand-in for Create's ItemDrainBlockEntity (outside mod): only what this project calls, and the drain's work.
package com.simibubi.create.content.fluids.drain;

import com.mojang.datafixers.util.Pair;
import com.simibubi.create.content.fluids.transfer.GenericItemEmptying;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.templates.FluidTank;

/**
 * An item drain with a 1000 mB tank. It takes a fluid container lying on it, moves it to its middle
 * (itemMovementPerTick), where over processingTicks its fluid runs into the tank once it fits; the emptied item is then
 * set back on top.
 */
public class ItemDrainBlockEntity extends SmartBlockEntity {
    public ItemDrainBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Ticks the fluid takes to run out of an item. */
    public static final int FLUID_PROCESSING_TIME = 20;

    protected int processingTicks;
    protected TransportedItemStack heldItem;
    protected final FluidTank tank = new FluidTank(1000);

    public FluidStack getFluid() {
        return tank.getFluid();
    }

    /** Blocks an item on the drain moves per tick. */
    protected float itemMovementPerTick() {
        return 1 / 8f;
    }

    @Override
    public void tick() {
        super.tick();
        if (processingTicks > 0) processingTicks--;
        if (getLevel() == null || getLevel().isClientSide()) return;
        if (heldItem == null) {
            takeItemLyingOn();
        } else if (heldItem.beltPosition < .5f) {
            heldItem.beltPosition = Math.min(.5f, heldItem.beltPosition + itemMovementPerTick());
            if (heldItem.beltPosition == .5f) processingTicks = FLUID_PROCESSING_TIME;
        } else if (processingTicks == 0) {
            FluidStack fluid = GenericItemEmptying.emptyItem(getLevel(), heldItem.stack, true).getFirst();
            if (tank.fill(fluid, FluidAction.SIMULATE) != fluid.getAmount()) return;
            Pair<FluidStack, ItemStack> emptied = GenericItemEmptying.emptyItem(getLevel(), heldItem.stack, false);
            tank.fill(emptied.getFirst(), FluidAction.EXECUTE);
            Vec3 top = Vec3.atCenterOf(getBlockPos()).add(0, 0.5, 0);
            getLevel().addFreshEntity(new ItemEntity(getLevel(), top.x, top.y, top.z, emptied.getSecond(), 0, 0, 0));
            heldItem = null;
            notifyUpdate();
        }
    }

    private void takeItemLyingOn() {
        for (ItemEntity entity : getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(getBlockPos()).expandTowards(new Vec3(0, 0.5, 0)))) {
            if (!entity.isAlive() || !GenericItemEmptying.canItemBeEmptied(getLevel(), entity.getItem())) continue;
            heldItem = new TransportedItemStack(entity.getItem().split(1));
            if (entity.getItem().isEmpty()) entity.discard();
            notifyUpdate();
            return;
        }
    }
}
