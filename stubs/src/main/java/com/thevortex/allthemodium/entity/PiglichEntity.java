// Stand-in for Allthemodium's PiglichEntity (outside mod): only what this project calls.
package com.thevortex.allthemodium.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** The piglich mob of the Other dimension. */
public class PiglichEntity extends Mob {
    public PiglichEntity(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }
}
