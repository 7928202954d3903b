// Stand-in for Create's ArmBlockEntity (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.mechanicalArm;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBehaviour;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.infrastructure.config.AllConfigs;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A mechanical arm: while it turns it takes the stack held at one of its input points (a depot or an ejector) and
 * puts it on an empty one of its output points.
 */
public class ArmBlockEntity extends KineticBlockEntity {
    private final List<BlockPos> inputs = new ArrayList<>();
    private final List<BlockPos> outputs = new ArrayList<>();
    private ItemStack heldItem = ItemStack.EMPTY;

    public ArmBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** How far (blocks) an arm reaches for its interaction points. */
    public static int getRange() {
        return AllConfigs.server().logistics.mechanicalArmRange.get();
    }

    /** The points the placing player chose, as their client sends them once the arm is placed. */
    public void setInteractionPoints(List<BlockPos> inputs, List<BlockPos> outputs) {
        this.inputs.clear();
        this.inputs.addAll(inputs);
        this.outputs.clear();
        this.outputs.addAll(outputs);
        notifyUpdate();
    }

    @Override
    public void tick() {
        super.tick();
        if (getLevel() == null || getLevel().isClientSide() || getSpeed() == 0) return;
        // Moves a whole stack in one tick, and only to or from blocks with a DepotBehaviour,
        // unlike Create's arm, which swings over many ticks and also serves belts, funnels, chutes
        // and other points. It also always starts from the first listed point, where Create's arm
        // by default cycles through its points in turn.
        for (BlockPos point : heldItem.isEmpty() ? inputs : outputs) {
            if (!(getLevel().getBlockEntity(point) instanceof SmartBlockEntity be)
                    || !(be.getBehaviour(DepotBehaviour.TYPE) instanceof DepotBehaviour depot)) continue;
            if (heldItem.isEmpty() && depot.getHeldItem() != null) {
                heldItem = depot.getHeldItemStack();
                depot.removeHeldItem();
            } else if (!heldItem.isEmpty() && depot.getHeldItem() == null) {
                depot.setHeldItem(new TransportedItemStack(heldItem));
                heldItem = ItemStack.EMPTY;
            } else {
                continue;
            }
            be.notifyUpdate();
            notifyUpdate();
            return;
        }
    }

    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        compound.put("Inputs", writePoints(inputs));
        compound.put("Outputs", writePoints(outputs));
        compound.put("HeldItem", heldItem.save(new CompoundTag()));
        super.write(compound, clientPacket);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        readPoints(compound.getList("Inputs", 10), inputs);
        readPoints(compound.getList("Outputs", 10), outputs);
        heldItem = ItemStack.of(compound.getCompound("HeldItem"));
        super.read(compound, clientPacket);
    }

    private static ListTag writePoints(List<BlockPos> points) {
        ListTag list = new ListTag();
        for (BlockPos point : points) {
            CompoundTag tag = new CompoundTag();
            tag.putLong("Pos", point.asLong());
            list.add(tag);
        }
        return list;
    }

    private static void readPoints(ListTag list, List<BlockPos> points) {
        points.clear();
        for (int i = 0; i < list.size(); i++) points.add(BlockPos.of(list.getCompound(i).getLong("Pos")));
    }
}
