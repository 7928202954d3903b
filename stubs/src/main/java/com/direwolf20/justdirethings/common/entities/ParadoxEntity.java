// Stand-in for Just Dire Things' ParadoxEntity (outside mod): only what this project calls.
package com.direwolf20.justdirethings.common.entities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** A growing time paradox that absorbs living entities within its radius until it collapses. */
public class ParadoxEntity extends Entity {
    private int radius = 1;
    private int maxRadius = 5;
    private boolean collapsed;

    public ParadoxEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = Math.min(radius, maxRadius);
    }

    public int getMaxRadius() {
        return maxRadius;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    protected void collapse() {
        collapsed = true;
        discard();
    }

    /** Removes every living entity within the radius. */
    public void handleItemAbsorption() {
        AABB area = new AABB(getX() - radius, getY() - radius, getZ() - radius, getX() + radius, getY() + radius, getZ() + radius);
        for (LivingEntity entity : level().getEntitiesOfClass(LivingEntity.class, area)) {
            if (collapsed) break;
            entity.discard();
        }
    }
}
