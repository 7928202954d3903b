// Stand-in for Create's AbstractContraptionEntity (outside mod): only what this project calls.
package com.simibubi.create.content.contraptions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An entity carrying a contraption. */
public abstract class AbstractContraptionEntity extends Entity {
    protected Contraption contraption;

    public AbstractContraptionEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public Contraption getContraption() {
        return contraption;
    }

    public void setContraption(Contraption contraption) {
        this.contraption = contraption;
        if (contraption != null) contraption.entity = this;
    }

    /** Motion of the contraption at a world point (its own motion; it does not spin here). */
    public Vec3 getContactPointMotion(Vec3 globalContactPoint) {
        return getDeltaMovement();
    }
}
