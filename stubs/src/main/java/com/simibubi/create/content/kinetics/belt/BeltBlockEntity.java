// Stand-in for Create's BeltBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt;

import java.util.List;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One belt segment. The controller (the START segment) holds the inventory for the whole chain;
 * other segments point at it.
 */
public class BeltBlockEntity extends KineticBlockEntity {
    public int beltLength;
    public int index;
    protected BlockPos controller;
    protected BeltInventory inventory;

    public BeltBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Machines process the items at this segment through the belt's inventory. */
    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviours.add(new TransportedItemStackHandlerBehaviour(this, (distance, processFunction) -> {
            BeltInventory belt = getInventory();
            if (belt != null) belt.applyToEachWithin(index + .5f, distance, processFunction);
        }));
    }

    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null || getLevel().isClientSide()) return;
        takeItemsOnTop();
        if (isController()) getInventory().tick();
    }

    /** Item entities lying on this segment (not rising, as one just thrown off) go onto the belt at this segment's place. */
    protected void takeItemsOnTop() {
        BeltInventory belt = getInventory();
        if (belt == null) return;
        for (ItemEntity entity : getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(getBlockPos()).expandTowards(new Vec3(0, 0.5, 0)))) {
            if (!entity.isAlive() || entity.getItem().isEmpty() || entity.getDeltaMovement().y > 0) continue;
            TransportedItemStack transported = new TransportedItemStack(entity.getItem().copy());
            transported.beltPosition = transported.prevBeltPosition = index + 0.5f;
            belt.addItem(transported);
            entity.discard();
        }
    }

    public BlockPos getController() {
        return controller == null ? getBlockPos() : controller;
    }

    public void setController(BlockPos controller) {
        this.controller = controller;
    }

    public boolean isController() {
        return getController().equals(getBlockPos());
    }

    public BeltBlockEntity getControllerBE() {
        if (isController()) return this;
        if (getLevel() == null) return null;
        return getLevel().getBlockEntity(getController()) instanceof BeltBlockEntity be ? be : null;
    }

    /** The inventory of the whole belt (kept by the controller), or null when the controller is missing. */
    public BeltInventory getInventory() {
        if (!isController()) {
            BeltBlockEntity be = getControllerBE();
            return be == null ? null : be.getInventory();
        }
        if (inventory == null) inventory = new BeltInventory(this);
        return inventory;
    }

    /** Blocks an item moves per tick: the speed in RPM over 480. */
    public float getBeltMovementSpeed() {
        return getSpeed() / 480f;
    }

    /** The movement speed measured against the belt's facing: positive moves items opposite HORIZONTAL_FACING. */
    public float getDirectionAwareBeltMovementSpeed() {
        // Same as getBeltMovementSpeed in this stub; Create flips the sign by the facing's axis
        // and direction.
        return getBeltMovementSpeed();
    }

    /** Step from this segment to the next one of the chain: along the facing, up or down on slopes. */
    public Vec3i getBeltChainDirection() {
        BlockState state = getBlockState();
        Direction facing = state.getValue(BeltBlock.HORIZONTAL_FACING);
        BeltSlope slope = state.getValue(BeltBlock.SLOPE);
        int dy = slope == BeltSlope.UPWARD ? 1 : slope == BeltSlope.DOWNWARD ? -1 : 0;
        if (slope == BeltSlope.VERTICAL) return new Vec3i(0, 1, 0);
        return new Vec3i(facing.getStepX(), dy, facing.getStepZ());
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        if (controller != null) compound.putLong("Controller", controller.asLong());
        compound.putInt("Length", beltLength);
        compound.putInt("Index", index);
        if (isController() && inventory != null) compound.put("Inventory", inventory.write());
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        controller = compound.contains("Controller") ? BlockPos.of(compound.getLong("Controller")) : null;
        beltLength = compound.getInt("Length");
        index = compound.getInt("Index");
        if (compound.contains("Inventory")) {
            if (inventory == null) inventory = new BeltInventory(this);
            inventory.read(compound.getCompound("Inventory"));
        }
        super.read(compound, clientPacket);
    }
}
