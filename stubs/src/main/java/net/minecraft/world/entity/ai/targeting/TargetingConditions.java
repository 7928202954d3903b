// Stand-in for Minecraft's TargetingConditions (host program): only what this project calls.
package net.minecraft.world.entity.ai.targeting;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

/** Which entities count as targets: alive, not spectating, within range when one is set. */
public class TargetingConditions {
    private final boolean combat;
    private double range = -1.0D;

    private TargetingConditions(boolean combat) {
        this.combat = combat;
    }

    public static TargetingConditions forCombat() {
        return new TargetingConditions(true);
    }

    public static TargetingConditions forNonCombat() {
        return new TargetingConditions(false);
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public boolean test(@Nullable LivingEntity source, LivingEntity target) {
        if (source == target || !target.isAlive() || target.isSpectator()) return false;
        if (combat && target.isInvulnerable()) return false;
        // Skips Minecraft's line-of-sight, team and visibility-scaled range checks.
        return source == null || range < 0 || source.distanceToSqr(target) <= range * range;
    }
}
