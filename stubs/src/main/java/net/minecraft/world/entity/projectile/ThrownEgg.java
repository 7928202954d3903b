// Stand-in for Minecraft's ThrownEgg (host program): a thrown egg, which breaks where it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Hatches no chicks, unlike Minecraft's egg.
 */
public class ThrownEgg extends Projectile {
    public ThrownEgg(EntityType<? extends ThrownEgg> type, Level level) {
        super(type, level);
    }

    /** An egg leaving the thrower's eyes. */
    public ThrownEgg(Level level, LivingEntity thrower) {
        this(EntityType.EGG, level);
        setOwner(thrower);
        setPos(thrower.getEyePosition());
    }
}
