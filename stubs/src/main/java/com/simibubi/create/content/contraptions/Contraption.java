// Stand-in for Create's Contraption (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.infrastructure.config.AllConfigs;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Blocks moved together as one entity, with the actors among them. */
public abstract class Contraption {
    public AbstractContraptionEntity entity;
    public BlockPos anchor;
    protected final Map<BlockPos, Map.Entry<BlockState, MovementContext>> actors = new HashMap<>();
    /** The blocks assembly collected, by world position. */
    protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();

    /** The moving block at a local position with its movement context, or null. */
    public Map.Entry<BlockState, MovementContext> getActorAt(BlockPos localPos) {
        return actors.get(localPos);
    }

    public void addActor(BlockPos localPos, BlockState state, MovementContext context) {
        actors.put(localPos, new AbstractMap.SimpleEntry<>(state, context));
    }

    /** Collects the blocks to move from pos; true when there was something to assemble. */
    public boolean assemble(Level world, BlockPos pos) throws AssemblyException {
        anchor = pos;
        return false;
    }

    /** Takes the collected blocks (shifted by offset) out of the world: they now move with the contraption. */
    public void removeBlocksFromWorld(Level world, BlockPos offset) {
        for (BlockPos pos : blocks.keySet()) world.removeBlock(pos.offset(offset), true);
    }

    /**
     * Collects the blocks to move starting at pos: the line of blocks along forcedDirection up to the first
     * air block (only the block at pos without a direction). More blocks than the configured most blocks
     * moved fail the assembly.
     */
    protected boolean searchMovedStructure(Level world, BlockPos pos, @Nullable Direction forcedDirection) throws AssemblyException {
        int limit = AllConfigs.server().kinetics.maxBlocksMoved.get();
        for (BlockPos current = pos; !world.getBlockState(current).isAir(); current = current.relative(forcedDirection)) {
            blocks.put(current, world.getBlockState(current));
            if (blocks.size() > limit) throw AssemblyException.structureTooLarge();
            if (forcedDirection == null) break;
        }
        return true;
    }
}
