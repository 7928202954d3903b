// Stand-in for Create's DrillMovementBehaviour (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics.drill;

import com.simibubi.create.content.kinetics.base.BlockBreakingMovementBehaviour;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

/** A drill on a moving contraption: breaks what it runs into and hurts entities there. */
public class DrillMovementBehaviour extends BlockBreakingMovementBehaviour {
    @Override
    protected DamageSource getDamageSource(Level level) {
        // Generic here, unlike Create's drill damage.
        return level.damageSources().generic();
    }
}
