// Stand-in for Create's FanProcessing (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.fan.processing;

import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.infrastructure.config.AllConfigs;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Fan processing of item entities, and of stacks on belts and depots, in an air current. */
public class FanProcessing {
    private static final String PROCESSING = "CreateFanProcessing";

    /** Whether the item entity's stack can be processed by the type. */
    public static boolean canProcess(ItemEntity entity, FanProcessingType type) {
        return type.canProcess(entity.getItem(), entity.level());
    }

    // The item-entity applyProcessing comes before the held-stack one: a mixin that names the method without its
    // descriptor applies to the first of its overloads.
    /**
     * Counts down the entity's processing time (kept in its persistent data); when it runs out the stack
     * is processed: the first result replaces the stack and the others drop beside it. True when processed.
     */
    public static boolean applyProcessing(ItemEntity entity, FanProcessingType type) {
        if (decrementProcessingTime(entity, type) != 0) return false;
        entity.getPersistentData().remove(PROCESSING);
        Level level = entity.level();
        List<ItemStack> stacks = type.process(entity.getItem(), level);
        if (stacks == null) return false;
        if (stacks.isEmpty()) {
            entity.discard();
            return false;
        }
        entity.setItem(stacks.get(0));
        for (int i = 1; i < stacks.size(); i++) {
            ItemEntity extra = new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), stacks.get(i));
            extra.setDeltaMovement(entity.getDeltaMovement());
            level.addFreshEntity(extra);
        }
        return true;
    }

    /**
     * A stack held on a belt or depot in the air: on first contact with the type it starts its countdown (the
     * configured fan processing time) when the type can process it; when that runs out it becomes the results.
     */
    public static TransportedResult applyProcessing(TransportedItemStack transported, Level level, FanProcessingType type) {
        if (transported.processedBy != type) {
            transported.processedBy = type;
            transported.processingTime = type.canProcess(transported.stack, level) ? AllConfigs.server().kinetics.fanProcessingTime.get() : -1;
            return TransportedResult.doNothing();
        }
        if (transported.processingTime == -1 || transported.processingTime-- > 0) return TransportedResult.doNothing();
        List<ItemStack> stacks = type.process(transported.stack, level);
        if (stacks == null) return TransportedResult.doNothing();
        List<TransportedItemStack> outputs = new ArrayList<>();
        for (ItemStack stack : stacks) {
            TransportedItemStack output = transported.getSimilar();
            output.stack = stack.copy();
            outputs.add(output);
        }
        return TransportedResult.convertTo(outputs);
    }

    /** Ticks left before processing (the configured fan processing time, started on first contact); 0 when done. */
    static int decrementProcessingTime(ItemEntity entity, FanProcessingType type) {
        CompoundTag data = entity.getPersistentData().getCompound(PROCESSING);
        CompoundTag processing = data.getCompound("Processing");
        String typeId = String.valueOf(type);
        if (!processing.getString("Type").equals(typeId)) {
            processing.putString("Type", typeId);
            // The same time for any stack size here; Create lengthens it for larger stacks.
            processing.putInt("Time", AllConfigs.server().kinetics.fanProcessingTime.get());
        }
        int value = processing.getInt("Time") - 1;
        processing.putInt("Time", value);
        data.put("Processing", processing);
        entity.getPersistentData().put(PROCESSING, data);
        return Math.max(0, value);
    }
}
