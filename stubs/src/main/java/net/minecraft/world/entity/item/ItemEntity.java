// Stand-in for Minecraft's ItemEntity (host program): only what this project calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A stack lying or flying in the world. Each tick it falls, moves by its motion, rests on the
 * first non-air block below, ages and despawns after its lifespan.
 */
public class ItemEntity extends Entity {
    private static final int DEFAULT_PICKUP_DELAY = 10;
    private static final int INFINITE_PICKUP_DELAY = 32767;

    private ItemStack item = ItemStack.EMPTY;
    private int age;
    private int pickupDelay;
    public int lifespan = 6000;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.getRandom().nextDouble() * 0.2 - 0.1, 0.2, level.getRandom().nextDouble() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setOldPosAndRot();
        setDeltaMovement(dx, dy, dz);
        setItem(stack);
    }

    public ItemStack getItem() {
        return item;
    }

    public ItemStack m_32055_() {
        return getItem();
    }

    public void setItem(ItemStack stack) {
        this.item = stack;
    }

    public void m_32045_(ItemStack stack) {
        setItem(stack);
    }

    public void setDefaultPickUpDelay() {
        pickupDelay = DEFAULT_PICKUP_DELAY;
    }

    public void m_32060_() {
        setDefaultPickUpDelay();
    }

    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !item.isEmpty();
    }

    @Override
    public void tick() {
        if (item.isEmpty()) {
            discard();
            return;
        }
        super.tick();
        if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY) pickupDelay--;

        Vec3 motion = getDeltaMovement();
        if (!onGround() && !isNoGravity()) motion = motion.add(0.0, -0.04, 0.0);
        double nx = getX() + motion.x, ny = getY() + motion.y, nz = getZ() + motion.z;
        BlockPos feet = BlockPos.containing(nx, ny, nz);
        // Lands by testing only the block at the new position and snapping onto its top, unlike
        // the real ItemEntity, which moves with full block collision.
        if (motion.y <= 0 && !level().getBlockState(feet).isAir()) {
            ny = feet.getY() + 1.0;
            motion = new Vec3(motion.x * 0.6, 0.0, motion.z * 0.6);
            setOnGround(true);
        } else {
            setOnGround(!level().getBlockState(BlockPos.containing(nx, ny - 0.01, nz)).isAir());
            motion = motion.scale(0.98);
        }
        setPos(nx, ny, nz);
        setDeltaMovement(motion);

        if (!level().isClientSide()) {
            if (tickCount % 20 == 0) mergeWithNeighbours();
            // Despawns at the lifespan with no expire event and no unlimited-age case, both of
            // which the real entity has.
            if (++age >= lifespan) discard();
        }
    }

    /** Whether this entity may take in or give up its stack to a neighbour. */
    private boolean isMergable() {
        return isAlive() && pickupDelay != INFINITE_PICKUP_DELAY && age < lifespan
                && item.getCount() < item.getMaxStackSize();
    }

    /** Joins stacks of the same item lying within half a block. */
    private void mergeWithNeighbours() {
        if (!isMergable()) return;
        for (ItemEntity other : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(0.5, 0.0, 0.5),
                other -> other != this && other.isMergable())) {
            ItemStack mine = getItem();
            ItemStack theirs = other.getItem();
            if (!ItemStack.isSameItemSameTags(mine, theirs)) continue;
            // Always fills this entity's stack, whereas vanilla moves the smaller stack into the
            // larger.
            int moved = Math.min(theirs.getCount(), mine.getMaxStackSize() - mine.getCount());
            if (moved <= 0) break;
            mine.grow(moved);
            theirs.shrink(moved);
            pickupDelay = Math.max(pickupDelay, other.pickupDelay);
            age = Math.min(age, other.age);
            if (theirs.isEmpty()) other.discard();
            if (!isMergable()) break;
        }
    }
}
