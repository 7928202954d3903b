// Stand-in for Create's PistonContraption (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.Contraption;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** The blocks pushed by a mechanical piston. */
public class PistonContraption extends Contraption {
    /** The way the piston pushes. */
    protected final Direction orientation;

    public PistonContraption(Direction direction) {
        this.orientation = direction;
    }

    /** Collects the blocks in front of the piston at pos, along its facing. */
    @Override
    public boolean assemble(Level world, BlockPos pos) throws AssemblyException {
        anchor = pos;
        return searchMovedStructure(world, pos.relative(orientation), orientation);
    }
}
