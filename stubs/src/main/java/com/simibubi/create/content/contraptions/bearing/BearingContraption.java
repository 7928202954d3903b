// Stand-in for Create's BearingContraption (outside mod): the blocks a bearing turns.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.Contraption;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class BearingContraption extends Contraption {
    /** The face of the bearing the structure is built on. */
    protected final Direction facing;
    protected int sailBlocks;

    public BearingContraption(Direction facing) {
        this.facing = facing;
    }

    /** Collects the structure on the face of the bearing at pos (the blocks joined to the one in front) and counts its sails. */
    @Override
    public boolean assemble(Level world, BlockPos pos) throws AssemblyException {
        anchor = pos;
        if (!searchMovedStructure(world, pos.relative(facing), null)) return false;
        sailBlocks = (int) blocks.values().stream().filter(AllBlocks.SAIL::has).count();
        return true;
    }

    public int getSailBlocks() {
        return sailBlocks;
    }
}
