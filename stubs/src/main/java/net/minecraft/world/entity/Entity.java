// Stand-in for Minecraft's Entity (host program): only what this project calls.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;

/**
 * Position, motion, rotation, box, id/UUID, removal, tick count and Forge's persistent data.
 * Readable names hold the behaviour; internal names delegate, internal fields are kept in step.
 */
public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private final SynchedEntityData entityData = new SynchedEntityData();

    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private boolean onGround;
    private boolean shiftKeyDown;
    private boolean invulnerable;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private Component customName;
    private CompoundTag persistentData;
    private int ticksFrozen;

    /** Previous-tick position and rotation (xo, yo, zo, yRotO, xRotO). */
    public double xo, yo, zo;
    public double f_19790_, f_19791_, f_19792_;
    public float yRotO, xRotO;
    public float f_19859_;
    public int tickCount;
    public int f_19797_;
    /** Set when the motion changed and must be sent to the client. */
    public boolean hurtMarked;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0, 0, 0);
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public Level m_9236_() {
        return level();
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public int m_19879_() {
        return getId();
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public UUID m_20148_() {
        return getUUID();
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    /** Forge/NeoForge: free-form NBT kept with the entity. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position and box ----

    public Vec3 position() {
        return position;
    }

    public Vec3 m_20182_() {
        return position();
    }

    public double getX() {
        return position.x;
    }

    public double m_20185_() {
        return getX();
    }

    public double getY() {
        return position.y;
    }

    /** The height at the given fraction of the entity's box (0.5 is its middle). */
    public double getY(double scale) {
        return position.y + getBbHeight() * scale;
    }

    public double m_20186_() {
        return getY();
    }

    public double getZ() {
        return position.z;
    }

    public double m_20189_() {
        return getZ();
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public BlockPos m_20183_() {
        return blockPosition();
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        float w = getBbWidth() / 2.0F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    /** Places the entity and makes the previous-tick values the same, as for a teleport. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void moveTo(double x, double y, double z) {
        moveTo(x, y, z, yRot, xRot);
    }

    public void moveTo(Vec3 pos) {
        moveTo(pos.x, pos.y, pos.z);
    }

    public void setOldPosAndRot() {
        xo = f_19790_ = position.x;
        yo = f_19791_ = position.y;
        zo = f_19792_ = position.z;
        yRotO = f_19859_ = yRot;
        xRotO = xRot;
    }

    public float getBbWidth() {
        return type == null ? 0.6F : type.getWidth();
    }

    public float getBbHeight() {
        return type == null ? 1.8F : type.getHeight();
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public AABB m_20191_() {
        return getBoundingBox();
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return position.add(0, getEyeHeight(), 0);
    }

    public Vec3 getEyePosition(float partialTick) {
        double x = Mth.lerp(partialTick, xo, position.x);
        double y = Mth.lerp(partialTick, yo, position.y) + getEyeHeight();
        double z = Mth.lerp(partialTick, zo, position.z);
        return new Vec3(x, y, z);
    }

    public Vec3 m_20299_(float partialTick) {
        return getEyePosition(partialTick);
    }

    /** Unit look vector from pitch (xRot) and yaw (yRot) in degrees. */
    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored, so this uses the current rotation; Minecraft blends the previous
        // and current rotation by it.
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public Vec3 m_20252_(float partialTick) {
        return getViewVector(partialTick);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20275_(double x, double y, double z) {
        return distanceToSqr(x, y, z);
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    // ---- motion and rotation ----

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public Vec3 m_20184_() {
        return getDeltaMovement();
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20256_(Vec3 motion) {
        setDeltaMovement(motion);
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public float m_146908_() {
        return getYRot();
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void m_146922_(float yRot) {
        setYRot(yRot);
    }

    public float getXRot() {
        return xRot;
    }

    public float m_146909_() {
        return getXRot();
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void m_146926_(float xRot) {
        setXRot(xRot);
    }

    public void setYHeadRot(float rot) {
    }

    public void m_5616_(float rot) {
        setYHeadRot(rot);
    }

    public void setYBodyRot(float rot) {
    }

    public void m_5618_(float rot) {
        setYBodyRot(rot);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public boolean m_6144_() {
        return isShiftKeyDown();
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    // ---- ticking and removal ----

    /** One game tick: remembers last position, counts ticks, then touches the blocks its box is inside. */
    public void tick() {
        baseTick();
        // Minecraft's Entity.tick runs only baseTick and checks the blocks inside the box after
        // each move; here every tick checks them, whether or not the entity moved.
        checkInsideBlocks();
    }

    /** Each block the entity's box is inside (a hair smaller) reacts to it, as after every move in the game. */
    protected void checkInsideBlocks() {
        AABB box = getBoundingBox();
        double e = 1.0E-7;
        for (BlockPos pos : BlockPos.betweenClosed(Mth.floor(box.minX + e), Mth.floor(box.minY + e), Mth.floor(box.minZ + e),
                Mth.floor(box.maxX - e), Mth.floor(box.maxY - e), Mth.floor(box.maxZ - e))) {
            if (isRemoved()) return;
            level.getBlockState(pos).entityInside(level, pos, this);
        }
    }

    public void baseTick() {
        // In Minecraft the level stores the old position and counts the tick before calling tick,
        // and baseTick handles fire, fluids, freezing and falling out of the world instead.
        setOldPosAndRot();
        tickCount++;
        f_19797_ = tickCount;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean m_213877_() {
        return isRemoved();
    }

    @Nullable
    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void remove(RemovalReason reason) {
        // Minecraft's removal also dismounts riders and passengers and reports the removal to the
        // level; here only the first reason is kept.
        if (removalReason == null) removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void m_146870_() {
        discard();
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean m_6084_() {
        return isAlive();
    }

    // ---- damage, freezing, names ----

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public DamageSources m_269291_() {
        return damageSources();
    }

    /**
     * Whether the source cannot hurt this entity: removed entities and invulnerable ones (except to
     * falling out of the world); NeoForge listeners may change the answer.
     */
    public boolean isInvulnerableTo(DamageSource source) {
        // Here only out_of_world damage gets past invulnerability; Minecraft tests the
        // bypasses-invulnerability tag and also lets creative players' damage through.
        boolean base = isRemoved() || invulnerable && !source.is(DamageTypes.FELL_OUT_OF_WORLD);
        return NeoForge.EVENT_BUS.post(new EntityInvulnerabilityCheckEvent(this, source, base)).isInvulnerable();
    }

    /** Plain entities take no damage; living entities override. */
    public boolean hurt(DamageSource source, float amount) {
        // Minecraft's base version also sets hurtMarked when the source is not blocked by
        // invulnerability, though it still returns false; this stub changes nothing.
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return hurt(source, amount);
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public int m_146888_() {
        return getTicksFrozen();
    }

    public void setTicksFrozen(int ticks) {
        this.ticksFrozen = ticks;
    }

    public void m_146917_(int ticks) {
        setTicksFrozen(ticks);
    }

    public int getTicksRequiredToFreeze() {
        return 140;
    }

    public int m_146891_() {
        return getTicksRequiredToFreeze();
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    @Nullable
    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(@Nullable Component name) {
        this.customName = name;
    }

    public Component getName() {
        return customName != null ? customName : Component.translatable(type == null ? "entity.unknown" : type.getDescriptionId());
    }

    public Component getDisplayName() {
        return getName();
    }

    /** Drops a stack of the item at the entity's feet as an item entity. */
    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item) {
        ItemStack stack = new ItemStack(item);
        if (stack.isEmpty() || level.isClientSide()) return null;
        ItemEntity drop = new ItemEntity(level, getX(), getY(), getZ(), stack);
        drop.setDefaultPickUpDelay();
        level.addFreshEntity(drop);
        return drop;
    }

    /** Sounds are not played in the stand-in. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    private boolean noGravity;

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** Game events only reach sculk listeners, which the stand-in has none of. */
    public void gameEvent(GameEvent event) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " at " + position + "]";
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }
}
