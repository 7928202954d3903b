// Stand-in for Create's EjectorBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.logistics.depot;

import java.util.List;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.infrastructure.config.AllConfigs;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A weighted ejector: a depot that, while it turns, throws the stack on its plate to its target, the block its
 * launcher's distances away in front of it (onto the depot or ejector there when that holds nothing).
 */
public class EjectorBlockEntity extends KineticBlockEntity {
    public EjectorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    EntityLauncher launcher = new EntityLauncher(1, 0);
    DepotBehaviour depotBehaviour;

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        depotBehaviour = new DepotBehaviour(this);
        behaviours.add(depotBehaviour);
        behaviours.add(depotBehaviour.transportedHandler);
    }

    /** Aims at a target this far away and tells clients. */
    public void setTarget(int horizontalDistance, int verticalDistance) {
        launcher.set(Math.max(1, horizontalDistance), verticalDistance);
        sendData();
    }

    /** The target the placing player chose: turns to face it and aims there. */
    public void setTargetFacing(Direction facing, int horizontalDistance, int verticalDistance) {
        getLevel().setBlock(getBlockPos(), getBlockState().setValue(HorizontalKineticBlock.HORIZONTAL_FACING, facing), 3);
        setTarget(horizontalDistance, verticalDistance);
    }

    public EntityLauncher getLauncher() {
        return launcher;
    }

    @Override
    public void tick() {
        super.tick();
        ItemStack stack = depotBehaviour.getHeldItemStack();
        if (getLevel() == null || getLevel().isClientSide() || getSpeed() == 0 || stack.isEmpty()) return;
        // Moves the stack to its target in this same tick, unlike Create, whose ejector flings it
        // through the air once its plate has charged.
        depotBehaviour.removeHeldItem();
        notifyUpdate();
        BlockPos target = getBlockPos().relative(getBlockState().getValue(HorizontalKineticBlock.HORIZONTAL_FACING), launcher.getHorizontalDistance())
                .above(launcher.getVerticalDistance());
        if (getLevel().getBlockEntity(target) instanceof SmartBlockEntity be && be.getBehaviour(DepotBehaviour.TYPE) instanceof DepotBehaviour depot
                && depot.getHeldItem() == null) {
            depot.setHeldItem(new TransportedItemStack(stack));
            be.notifyUpdate();
            return;
        }
        Vec3 at = Vec3.atCenterOf(target);
        getLevel().addFreshEntity(new ItemEntity(getLevel(), at.x, at.y, at.z, stack));
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.putInt("HorizontalDistance", launcher.getHorizontalDistance());
        compound.putInt("VerticalDistance", launcher.getVerticalDistance());
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        launcher.set(compound.getInt("HorizontalDistance"), compound.getInt("VerticalDistance"));
        launcher.clamp(AllConfigs.server().kinetics.maxEjectorDistance.get());
        super.read(compound, clientPacket);
    }
}
