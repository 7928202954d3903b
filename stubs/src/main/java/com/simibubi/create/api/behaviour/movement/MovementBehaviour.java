// Stand-in for Create's MovementBehaviour (outside mod): only what this project calls.
package com.simibubi.create.api.behaviour.movement;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** What a block does while it moves on a contraption. */
public interface MovementBehaviour {
    /** Behaviours of blocks while on a contraption, by block. */
    SimpleRegistry<Block, MovementBehaviour> REGISTRY = new SimpleRegistry<>();

    default boolean isActive(MovementContext context) {
        return true;
    }

    default void tick(MovementContext context) {
    }

    /** The actor moved into the block at pos. */
    default void visitNewPosition(MovementContext context, BlockPos pos) {
    }

    default void startMoving(MovementContext context) {
    }

    default void stopMoving(MovementContext context) {
    }

    /** Copies what clients need into context.data. */
    default void writeExtraData(MovementContext context) {
    }

    /** Drops a stack the actor gathered at its place on the contraption, moving with it. */
    default void dropItem(MovementContext context, ItemStack stack) {
        // Create first tries to put the stack into the contraption's storage; this stub always
        // drops it.
        ItemEntity entity = new ItemEntity(context.world, context.position.x, context.position.y, context.position.z, stack);
        entity.setDeltaMovement(context.motion);
        context.world.addFreshEntity(entity);
    }
}
