// Stand-in for Create's Contraption (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Blocks moved together as one entity, with the actors among them. */
public abstract class Contraption {
    public AbstractContraptionEntity entity;
    public BlockPos anchor;
    protected final Map<BlockPos, Map.Entry<BlockState, MovementContext>> actors = new HashMap<>();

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
}
