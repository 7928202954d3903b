// Stand-in for Minecraft's PoiType (host program): only what this project calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;

/** A kind of point of interest: the block states that make one, and how many may claim it. */
public record PoiType(Set<BlockState> matchingStates, int maxTickets, int validRange) {
    public PoiType {
        matchingStates = Set.copyOf(matchingStates);
    }

    public boolean is(BlockState state) {
        return matchingStates.contains(state);
    }
}
