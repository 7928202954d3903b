// Stand-in for Minecraft's ProjectileUtil (host program): only what this project calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /** The nearest entity in the box, matching the filter, whose box the segment start-end crosses. */
    @Nullable
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB box,
            Predicate<Entity> filter, double maxDistanceSqr) {
        double best = maxDistanceSqr;
        Entity hit = null;
        Vec3 hitPos = null;
        for (Entity candidate : shooter.level().getEntities(shooter, box, filter)) {
            // Uses the bare bounding box, whereas Minecraft grows it by the candidate's pick
            // radius and skips the shooter's own mount unless that mount lets riders interact.
            AABB bounds = candidate.getBoundingBox();
            if (bounds.contains(start)) {
                if (best >= 0.0D) {
                    hit = candidate;
                    hitPos = start;
                    best = 0.0D;
                }
                continue;
            }
            Optional<Vec3> clip = bounds.clip(start, end);
            if (clip.isPresent()) {
                double distance = start.distanceToSqr(clip.get());
                if (distance < best || best == 0.0D && hit == null) {
                    hit = candidate;
                    hitPos = clip.get();
                    best = distance;
                }
            }
        }
        return hit == null ? null : new EntityHitResult(hit, hitPos);
    }

    @Nullable
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box,
            Predicate<Entity> filter, double maxDistanceSqr) {
        return getEntityHitResult(shooter, start, end, box, filter, maxDistanceSqr);
    }
}
