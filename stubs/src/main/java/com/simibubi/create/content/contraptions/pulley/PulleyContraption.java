// Stand-in for Create's PulleyContraption (outside mod): the blocks a rope pulley lowers.
package com.simibubi.create.content.contraptions.pulley;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.Contraption;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class PulleyContraption extends Contraption {
    /** Collects the structure hanging at the rope's end at pos: the blocks joined to the one below it. */
    @Override
    public boolean assemble(Level world, BlockPos pos) throws AssemblyException {
        anchor = pos;
        return searchMovedStructure(world, pos.below(), null);
    }
}
