// Stand-in for Minecraft's Projectile (host program): a thrown thing that flies by its motion, falling and slowing,
// until it hits a block.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    @Nullable
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Nullable
    public Entity getOwner() {
        return owner;
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
    }

    /** Sets it flying along the direction at the speed (blocks per tick). */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        // The inaccuracy is ignored here; Minecraft adds a random spread scaled by it.
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }

    /**
     * One tick of flight: the first block on the way from here to where the motion leads is hit (on the server, unless
     * a listener of Forge's ProjectileImpactEvent takes the hit); otherwise it moves there, slowing by 1% and falling
     * by 0.03.
     */
    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        // Only blocks are hit here; Minecraft's thrown projectiles also hit entities.
        BlockHitResult hit = firstBlockHit(position(), motion);
        if (hit != null) {
            if (!level().isClientSide() && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) onHit(hit);
            return;
        }
        setPos(position().add(motion));
        setDeltaMovement(motion.scale(0.99).add(0, -0.03, 0));
    }

    @Nullable
    private BlockHitResult firstBlockHit(Vec3 start, Vec3 motion) {
        int steps = (int) Math.ceil(motion.length() / 0.05);
        for (int i = 1; i <= steps; i++) {
            Vec3 point = start.add(motion.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point);
            if (!level().getBlockState(pos).isAir())
                return new BlockHitResult(point, Direction.getNearest(-motion.x, -motion.y, -motion.z), pos, false);
        }
        return null;
    }

    /** What hitting does; the projectile breaks by default. */
    protected void onHit(HitResult result) {
        discard();
    }
}
