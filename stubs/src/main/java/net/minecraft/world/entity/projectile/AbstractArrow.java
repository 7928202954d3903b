// Stand-in for Minecraft's AbstractArrow (host program): only what this project calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Extends Entity directly, whereas the real AbstractArrow extends Projectile, so none of
 * Projectile's behaviour applies here.
 */
public class AbstractArrow extends Entity {
    @Nullable
    private Entity owner;
    private double baseDamage = 2.0D;

    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Nullable
    public Entity getOwner() {
        return owner;
    }

    @Nullable
    public Entity m_19749_() {
        return getOwner();
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public double m_36789_() {
        return getBaseDamage();
    }

    public void setBaseDamage(double damage) {
        this.baseDamage = damage;
    }

    public void m_36781_(double damage) {
        setBaseDamage(damage);
    }
}
