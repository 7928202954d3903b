// Stand-in for Create's PistonContraption (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions.piston;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.Contraption;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** The blocks pushed by a mechanical piston. */
public class PistonContraption extends Contraption {
    @Override
    public boolean assemble(Level world, BlockPos pos) throws AssemblyException {
        return super.assemble(world, pos);
    }
}
