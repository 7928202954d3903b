/*
 * Adds socket data to block drops by wrapping both getDrops overloads of Block. Each wrapper reads
 * a per-thread nesting depth, raises it by one, runs the original, and restores it in a finally
 * block. Only the outermost call (depth 0) passes its drops through
 * MachineSocketItemData.saveToDrops with the block state, block entity and registry access. Nested
 * calls return their drops unchanged, so socket data is saved once per outer request.
 */
package com.jalvedex.apokinetics.mixin;

import com.jalvedex.apokinetics.content.socket.MachineSocketItemData;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Block.class)
public abstract class BlockDropsMixin {
    // Tracks nested getDrops calls: only the outermost call saves the block entity's socket data
    // to the drops, nested calls pass their drops through unchanged.
    @Unique
    private static final ThreadLocal<Integer> apokinetics$dropCallDepth = ThreadLocal.withInitial(() -> 0);

    @WrapMethod(method = "getDrops(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/entity/BlockEntity;)Ljava/util/List;", require = 0, expect = 1)
    private static List<ItemStack> apokinetics$saveSocketsToDirectDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Operation<List<ItemStack>> original) {
        // The depth is read before it is incremented, so 0 here means no getDrops call is already
        // running on this thread.
        int depth = apokinetics$dropCallDepth.get();
        apokinetics$dropCallDepth.set(depth + 1);
        try {
            List<ItemStack> drops = original.call(state, level, pos, blockEntity);
            // For example, an outer call sees 0 and sets 1, and a nested call sees 1 and returns
            // raw drops. The outer call then saves sockets once over the list the original
            // returned.
            return depth == 0 ? MachineSocketItemData.saveToDrops(drops, state, blockEntity, level.registryAccess()) : drops;
        } finally {
            // Running this in finally keeps the counter balanced if the original throws. Otherwise
            // a leftover depth would make every later call on this thread skip saving.
            apokinetics$restoreDropDepth(depth);
        }
    }

    @WrapMethod(method = "getDrops(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/entity/BlockEntity;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/item/ItemStack;)Ljava/util/List;", require = 0, expect = 1)
    private static List<ItemStack> apokinetics$saveSocketsToDirectDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool, Operation<List<ItemStack>> original) {
        // This has the same depth handling as the four-argument overload and shares its counter,
        // so calls nested across the two overloads are also caught.
        int depth = apokinetics$dropCallDepth.get();
        apokinetics$dropCallDepth.set(depth + 1);
        try {
            List<ItemStack> drops = original.call(state, level, pos, blockEntity, entity, tool);
            return depth == 0 ? MachineSocketItemData.saveToDrops(drops, state, blockEntity, level.registryAccess()) : drops;
        } finally {
            apokinetics$restoreDropDepth(depth);
        }
    }

    @Unique
    private static void apokinetics$restoreDropDepth(int depth) {
        // At the outermost level the entry is removed rather than set to 0. The withInitial
        // supplier then yields 0 again on the next read, and no value stays bound to the thread.
        if (depth == 0) apokinetics$dropCallDepth.remove();
        else apokinetics$dropCallDepth.set(depth);
    }
}
