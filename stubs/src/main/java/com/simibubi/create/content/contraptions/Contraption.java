// Stand-in for Create's Contraption (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.infrastructure.config.AllConfigs;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Blocks moved together as one entity, with the actors among them. Positions are local: relative to the anchor. */
public abstract class Contraption {
    public AbstractContraptionEntity entity;
    public BlockPos anchor;
    /** Whether an actor holds the contraption where it is (a drill still breaking the block it reached). */
    public boolean stalled;
    protected final Map<BlockPos, Map.Entry<BlockState, MovementContext>> actors = new LinkedHashMap<>();
    /** The blocks assembly collected, and the saved data of those with a block entity. */
    protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    protected final Map<BlockPos, CompoundTag> blockEntityData = new HashMap<>();

    /** The moving block at a local position with its movement context, or null. */
    public Map.Entry<BlockState, MovementContext> getActorAt(BlockPos localPos) {
        return actors.get(localPos);
    }

    public void addActor(BlockPos localPos, BlockState state, MovementContext context) {
        actors.put(localPos, new AbstractMap.SimpleEntry<>(state, context));
    }

    /** Collects the blocks to move from pos; true when there was something to assemble. */
    public boolean assemble(Level world, BlockPos pos) throws AssemblyException {
        // Create leaves this method abstract; this stub only sets the anchor and reports that
        // nothing was assembled.
        anchor = pos;
        return false;
    }

    /**
     * Takes the collected blocks (at the anchor shifted by offset) out of the world: they now move with the contraption.
     * Block entities leave first, so what they hold moves with their data instead of dropping.
     */
    public void removeBlocksFromWorld(Level world, BlockPos offset) {
        for (BlockPos local : blocks.keySet()) {
            BlockPos pos = anchor.offset(offset).offset(local);
            world.removeBlockEntity(pos);
            world.removeBlock(pos, true);
        }
    }

    /**
     * Collects the blocks to move starting at pos: along forcedDirection the line of blocks up to the first air block
     * (or up to an actor facing that way, such as a drill, which takes nothing in front of it); without a direction
     * every block joined to pos through its faces. The anchor itself is never taken. A block keeps its block entity's
     * saved data, and a block with a movement behaviour becomes an actor. More blocks than the configured most blocks
     * moved fail the assembly; nothing to move is no assembly.
     */
    protected boolean searchMovedStructure(Level world, BlockPos pos, @Nullable Direction forcedDirection) throws AssemblyException {
        // Create also follows glued, chassis-linked and attached blocks; this stub follows only
        // faces, or the line along forcedDirection.
        int limit = AllConfigs.server().kinetics.maxBlocksMoved.get();
        Deque<BlockPos> frontier = new ArrayDeque<>();
        frontier.add(pos);
        while (!frontier.isEmpty()) {
            BlockPos current = frontier.poll();
            BlockState state = world.getBlockState(current);
            BlockPos local = current.subtract(anchor);
            if (current.equals(anchor) || state.isAir() || blocks.containsKey(local)) continue;
            blocks.put(local, state);
            if (blocks.size() > limit) throw AssemblyException.structureTooLarge();
            BlockEntity blockEntity = world.getBlockEntity(current);
            if (blockEntity != null) blockEntityData.put(local, blockEntity.saveWithoutMetadata(world.registryAccess()));
            boolean actor = MovementBehaviour.REGISTRY.get(state.getBlock()) != null;
            if (actor) {
                addActor(local, state, new MovementContext(world, state, local, blockEntityData.getOrDefault(local, new CompoundTag()), this));
            }
            boolean facesAhead = state.hasProperty(BlockStateProperties.FACING) && state.getValue(BlockStateProperties.FACING) == forcedDirection;
            if (forcedDirection == null) {
                for (Direction direction : Direction.values()) frontier.add(current.relative(direction));
            } else if (!actor || !facesAhead) {
                frontier.add(current.relative(forcedDirection));
            }
        }
        return !blocks.isEmpty();
    }

    /**
     * What a client gets when the contraption's entity spawns there: the blocks, and each actor's state with the data its
     * behaviour writes for clients.
     */
    Contraption copyForClient(Level clientWorld) {
        Contraption copy = new Contraption() {};
        copy.anchor = anchor;
        copy.blocks.putAll(blocks);
        actors.forEach((localPos, actor) -> {
            MovementContext context = actor.getValue();
            MovementBehaviour behaviour = MovementBehaviour.REGISTRY.get(context.state.getBlock());
            if (behaviour != null) behaviour.writeExtraData(context);
            MovementContext clientContext = new MovementContext(clientWorld, context.state, localPos, new CompoundTag(), copy);
            clientContext.data = context.data.copy();
            copy.addActor(localPos, actor.getKey(), clientContext);
        });
        return copy;
    }
}
