// Stand-in for Create's ContraptionCollider (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Collisions between contraptions and entities. */
public class ContraptionCollider {
    public enum PlayerType { NONE, CLIENT, REMOTE, SERVER }

    /** Motion given to an entity hit by a moving contraption: the contraption's motion at the contact point. */
    static Vec3 handleDamageFromTrain(Level world, AbstractContraptionEntity contraptionEntity, Vec3 contraptionMotion,
                                      Entity entity, Vec3 motion, PlayerType playerType) {
        return motion;
    }
}
