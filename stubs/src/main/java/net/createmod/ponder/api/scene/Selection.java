// Stand-in for Ponder's Selection (outside library): only what this project calls.
package net.createmod.ponder.api.scene;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

/** A set of block positions of a scene. */
public class Selection {
    private final Set<BlockPos> positions;

    public Selection(Set<BlockPos> positions) {
        this.positions = Collections.unmodifiableSet(new LinkedHashSet<>(positions));
    }

    public Set<BlockPos> getPositions() {
        return positions;
    }

    public boolean test(BlockPos pos) {
        return positions.contains(pos);
    }

    @Override
    public String toString() {
        return positions.size() == 1 ? positions.iterator().next().toString() : positions.size() + " positions";
    }
}
