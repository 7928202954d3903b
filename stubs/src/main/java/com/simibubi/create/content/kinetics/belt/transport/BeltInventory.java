// Stand-in for Create's BeltInventory (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.belt.transport;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour.ProcessingResult;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The stacks on a belt, held by its controller. Each tick they move along the chain by the belt's
 * movement speed; a stack passing either end is ejected there.
 */
public class BeltInventory {
    final BeltBlockEntity belt;
    private final List<TransportedItemStack> items = new ArrayList<>();

    public BeltInventory(BeltBlockEntity be) {
        this.belt = be;
    }

    public List<TransportedItemStack> getTransportedItems() {
        return items;
    }

    /** The stack on the segment at this offset (index along the chain), or null. */
    public TransportedItemStack getStackAtOffset(int offset) {
        for (TransportedItemStack stack : items) {
            if ((int) Math.floor(stack.beltPosition) == offset) return stack;
        }
        return null;
    }

    public void addItem(TransportedItemStack stack) {
        items.add(stack);
        belt.notifyUpdate();
    }

    /**
     * Moves each stack by the belt's speed. A stack crossing the middle of a segment is offered to the machine two
     * blocks above that segment, which may hold it there (locked) until it lets go, or take it.
     */
    public void tick() {
        // Positive direction-aware speed moves items against the facing, i.e. back along the chain.
        float step = -belt.getDirectionAwareBeltMovementSpeed();
        if (step == 0 || items.isEmpty()) return;
        for (TransportedItemStack stack : List.copyOf(items)) {
            if (!items.contains(stack)) continue;
            stack.prevBeltPosition = stack.beltPosition;
            stack.prevSideOffset = stack.sideOffset;
            if (stack.locked) {
                if (process(stack, (int) Math.floor(stack.beltPosition), false) == ProcessingResult.HOLD || !items.contains(stack)) continue;
                stack.locked = false;
            }
            float before = stack.beltPosition;
            // Stacks here pass through each other; Create's belt stops a stack behind the one
            // ahead.
            stack.beltPosition += step;
            float middle = step > 0 ? (float) Math.floor(stack.beltPosition - .5f) + .5f : (float) Math.ceil(stack.beltPosition - .5f) + .5f;
            if (step > 0 ? middle > before : middle < before) {
                stack.beltPosition = middle;
                stack.locked = process(stack, (int) middle, true) == ProcessingResult.HOLD;
                if (!items.contains(stack)) continue;
                if (!stack.locked) stack.beltPosition = before + step;
            }
            // Every stack past an end is ejected here; Create's belt first tries handing it to
            // what lies beyond.
            if (stack.beltPosition > belt.beltLength || stack.beltPosition < 0) {
                items.remove(stack);
                eject(stack);
            }
        }
        belt.setChanged();
    }

    /** Offers the stack to the machine above the segment; REMOVE takes it off the belt. PASS when there is none. */
    private ProcessingResult process(TransportedItemStack stack, int segment, boolean entering) {
        Level level = belt.getLevel();
        Vec3i step = belt.getBeltChainDirection();
        BlockPos pos = belt.getBlockPos().offset(step.getX() * segment, step.getY() * segment, step.getZ() * segment);
        BeltProcessingBehaviour processing = BeltProcessingBehaviour.above(level, pos);
        TransportedItemStackHandlerBehaviour handler = BlockEntityBehaviour.get(level, pos, TransportedItemStackHandlerBehaviour.TYPE);
        if (processing == null || handler == null) return ProcessingResult.PASS;
        ProcessingResult result = entering ? processing.handleReceivedItem(stack, handler) : processing.handleHeldItem(stack, handler);
        if (result == ProcessingResult.REMOVE) items.remove(stack);
        return result;
    }

    /**
     * Runs the function on each stack within the distance of the position; a stack it changes is replaced by the
     * outputs, and by the held output, which stays where the stack was, held.
     */
    public void applyToEachWithin(float position, float maxDistanceToPosition, Function<TransportedItemStack, TransportedResult> processFunction) {
        for (TransportedItemStack stack : List.copyOf(items)) {
            if (Math.abs(stack.beltPosition - position) >= maxDistanceToPosition) continue;
            TransportedResult result = processFunction.apply(stack);
            if (result == null || result.didntChangeFrom(stack)) continue;
            items.remove(stack);
            items.addAll(result.getOutputs());
            if (result.hasHeldOutput()) {
                TransportedItemStack held = result.getHeldOutput();
                held.beltPosition = stack.beltPosition;
                held.locked = true;
                items.add(held);
            }
        }
        belt.notifyUpdate();
    }

    /** Throws the stack off the end of the belt as an item entity: along the chain at the belt's speed (at least 1/8), slightly up. */
    public void eject(TransportedItemStack stack) {
        Level level = belt.getLevel();
        if (level == null || level.isClientSide() || stack.stack.isEmpty()) return;
        Vec3 pos = BeltHelper.getVectorForOffset(belt, Math.max(0, Math.min(belt.beltLength, stack.beltPosition)));
        Vec3 motion = Vec3.atLowerCornerOf(belt.getBeltChainDirection()).scale(Math.max(Math.abs(belt.getBeltMovementSpeed()), 1 / 8f)).add(0, 1 / 8f, 0);
        ItemEntity entity = new ItemEntity(level, pos.x, pos.y + 6 / 16f, pos.z, stack.stack.copy());
        // No pickup delay is set here, unlike Create, which gives ejected items the default delay.
        entity.setDeltaMovement(motion);
        level.addFreshEntity(entity);
        belt.notifyUpdate();
    }

    public CompoundTag write() {
        CompoundTag nbt = new CompoundTag();
        ListTag list = new ListTag();
        for (TransportedItemStack stack : items) {
            CompoundTag entry = new CompoundTag();
            entry.put("Item", stack.stack.save(new CompoundTag()));
            entry.putFloat("Pos", stack.beltPosition);
            entry.putFloat("Side", stack.sideOffset);
            entry.putInt("Angle", stack.angle);
            list.add(entry);
        }
        nbt.put("Items", list);
        return nbt;
    }

    public void read(CompoundTag nbt) {
        items.clear();
        ListTag list = nbt.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            TransportedItemStack stack = new TransportedItemStack(ItemStack.of(entry.getCompound("Item")));
            stack.beltPosition = stack.prevBeltPosition = entry.getFloat("Pos");
            stack.sideOffset = stack.prevSideOffset = entry.getFloat("Side");
            stack.angle = entry.getInt("Angle");
            items.add(stack);
        }
    }
}
