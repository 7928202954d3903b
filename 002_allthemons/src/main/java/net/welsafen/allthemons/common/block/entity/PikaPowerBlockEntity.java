package net.welsafen.allthemons.common.block.entity;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.welsafen.allthemons.Config;
import net.welsafen.allthemons.common.energy.PikaPowerEnergyStorage;
import net.welsafen.allthemons.mixin.cobblemon.PokemonPastureBlockEntityAccessor;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Block entity of the Pika Power Base. It uses a Cobblemon pasture helper to
 * tether Pok&#233;mon, pins the working Pok&#233;mon to belt slots around the
 * shaft, generates (summed levels) &#215;
 * {@code pikaPowerFePerLevel} FE per tick, and acts as a kinetic generator
 * for Create while a belt ring and a lightning rod are present.
 */
public class PikaPowerBlockEntity extends GeneratingKineticBlockEntity {
    private static final int ROAM_RADIUS = 6;
    /**
     * Thirteen sixteenths of a block, the height Pokémon are placed at above each belt cell.
     */
    private static final double BELT_SURFACE = 13.0 / 16.0;
    /**
     * Slots run clockwise around a 3x3 ring whose centre is the base; flooring x and z gives the
     * belt cell, e.g. (-0.5, 1.5) lies in cell (-1, 1).
     */
    private static final Vec3[] SLOT_OFFSETS = {
            new Vec3(-0.5, BELT_SURFACE, -0.5),
            new Vec3(0.5, BELT_SURFACE, -0.5),
            new Vec3(1.5, BELT_SURFACE, -0.5),
            new Vec3(1.5, BELT_SURFACE, 0.5),
            new Vec3(1.5, BELT_SURFACE, 1.5),
            new Vec3(0.5, BELT_SURFACE, 1.5),
            new Vec3(-0.5, BELT_SURFACE, 1.5),
            new Vec3(-0.5, BELT_SURFACE, 0.5),
    };
    /**
     * Each working Pokémon has a 1 in 18 chance per tick to draw an arc.
     */
    private static final int ARC_CHANCE = 18;
    /**
     * Seven points per arc, since the loop runs from step 0 to ARC_STEPS inclusive.
     */
    private static final int ARC_STEPS = 6;
    private static final double ARC_JITTER = 0.18;
    private static final DustParticleOptions ARC_PARTICLE =
            new DustParticleOptions(new Vector3f(1.0f, 0.92f, 0.23f), 1.0f);

    /** Lazily built pasture helper, see getPastureHelper. */
    private PokemonPastureBlockEntity helper;
    /** NBT pending for the pasture helper until the helper exists. */
    private CompoundTag deferredHelperNbt;
    /** Tethered count as of the last helper.checkPokemon, -1 until known. */
    private int lastKnownTetherCount = -1;
    /** Working Pok&#233;mon, a complete belt ring and a lightning rod over the shaft. */
    private boolean active;
    /**
     * Limits are read from the config here and again in getEnergyStorage, so config changes apply
     * the next time the storage is requested.
     */
    private final PikaPowerEnergyStorage energy = new PikaPowerEnergyStorage(
            Config.pikaPowerCapacity, Config.pikaPowerMaxExtract);
    private int generationPerTick;
    /** Entities currently working the shaft. */
    private final List<PokemonEntity> workingPokemon = new ArrayList<>();
    /** Parallel to workingPokemon, entry j is the belt slot index of workingPokemon[j]. */
    private int[] slotAssignment = new int[0];
    /** Ids of entities this base currently pins, so ones leaving the set can be released. */
    private final Set<Integer> pinnedEntityIds = new HashSet<>();

    public PikaPowerBlockEntity(BlockPos pos, BlockState state) {
        super(AllTheMonsRegistrator.PIKA_POWER_BASE_BLOCK_ENTITY.get(), pos, state);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Only pushes a new rotation when nothing drives this network yet or when this base would
        // spin faster than the speed already there.
        if (!hasSource() || getGeneratedSpeed() > getTheoreticalSpeed()) {
            updateGeneratedRotation();
        }
    }

    @Override
    public float getGeneratedSpeed() {
        return active ? 10.1f : 0f;
    }

    @Override
    public int getRotationAngleOffset(Direction.Axis axis) {
        return 180;
    }

    /** Maximum number of tethered Pok&#233;mon. */
    public int getMaxTethered() {
        return 8;
    }

    @Override
    public float propagateRotationTo(KineticBlockEntity target, BlockState stateFrom, BlockState stateTo,
                                     BlockPos diff, boolean connectedViaAxes, boolean connectedViaCogs) {
        // Gives rotation only to shafts reached along the axis at -1 in x or z, reversing
        // direction; every other neighbour gets none.
        if (connectedViaAxes && (diff.getX() == -1 || diff.getZ() == -1)) return -1;
        return 0;
    }

    /** Offsets from the base's corner for each of the eight belt slots, a copy. */
    public static Vec3[] slotOffsets() {
        return SLOT_OFFSETS.clone();
    }

    /**
     * The direction the belt at {@code beltPos} moves toward, or null when
     * there is no belt segment there.
     */
    public static Direction beltTravelDirection(Level level, BlockPos beltPos) {
        BlockState beltState = level.getBlockState(beltPos);
        if (!(beltState.getBlock() instanceof BeltBlock)) return null;
        BeltBlockEntity belt = BeltHelper.getSegmentBE(level, beltPos);
        if (belt == null) return null;
        Direction facing = beltState.getValue(BeltBlock.HORIZONTAL_FACING);
        // A non-negative direction-aware speed means items travel opposite the belt's facing; a
        // negative speed means along it.
        return belt.getDirectionAwareBeltMovementSpeed() >= 0 ? facing.getOpposite() : facing;
    }

    /**
     * True when each of the eight cells of the ring around the shaft holds a
     * Create belt.
     */
    public boolean hasBeltRing() {
        if (this.level == null) return false;
        for (Vec3 slot : SLOT_OFFSETS) {
            // Only x and z are offset; the belt must be at the same height as the base.
            BlockPos beltPos = this.worldPosition.offset(Mth.floor(slot.x), 0, Mth.floor(slot.z));
            if (beltTravelDirection(this.level, beltPos) == null) return false;
        }
        return true;
    }

    /** True when there is a lightning rod above the shaft. */
    public boolean hasLightningRod() {
        return this.level != null && lightningRodTip() != null;
    }

    /**
     * Puts one Pok&#233;mon onto a free belt slot, starting from the slot
     * preferred by its uuid so it keeps the same spot through re-placements.
     */
    public void placeOnFreeSlot(PokemonEntity entity) {
        // Only the lower half of the two-block base places Pokémon, matching tick.
        if (this.level == null || !isLowerHalf()) return;
        boolean[] taken = new boolean[SLOT_OFFSETS.length];
        for (int i = 0; i < this.workingPokemon.size() && i < this.slotAssignment.length; i++) {
            // Dead entities do not hold their slots, so a newcomer may take the slot of a Pokémon
            // that has died.
            if (this.workingPokemon.get(i).isAlive()) taken[this.slotAssignment[i]] = true;
        }
        int slot = preferredSlot(entity);
        // Linear probing from the preferred slot; if all eight are taken, slot stays at the
        // preferred one and is shared.
        for (int probe = 0; probe < SLOT_OFFSETS.length; probe++) {
            int candidate = (slot + probe) % SLOT_OFFSETS.length;
            if (!taken[candidate]) {
                slot = candidate;
                break;
            }
        }
        entity.setPos(Vec3.atLowerCornerOf(this.worldPosition).add(SLOT_OFFSETS[slot]));
        entity.setNoAi(true);
        entity.setDeltaMovement(Vec3.ZERO);
    }

    /**
     * Returns the pasture helper, built the first time it is needed. Null
     * while there is no level.
     */
    public PokemonPastureBlockEntity getPastureHelper() {
        if (this.helper == null && this.level != null) {
            // A pasture entity that is never placed in the world, used only for its tethering
            // logic; its roam box is 13x5x13 blocks centred on the base.
            this.helper = new PokemonPastureBlockEntity(this.worldPosition, CobblemonBlocks.PASTURE.defaultBlockState());
            this.helper.setLevel(this.level);
            this.helper.setMinRoamPos(this.worldPosition.offset(-ROAM_RADIUS, -2, -ROAM_RADIUS));
            this.helper.setMaxRoamPos(this.worldPosition.offset(ROAM_RADIUS, 2, ROAM_RADIUS));
            // NBT read before the level existed is applied once here and then dropped, so it is
            // never loaded twice.
            if (this.deferredHelperNbt != null && this.level.registryAccess() != null) {
                ((PokemonPastureBlockEntityAccessor) this.helper).allthemons$loadAdditional(this.deferredHelperNbt, this.level.registryAccess());
                this.deferredHelperNbt = null;
            }
        }
        return this.helper;
    }

    /** The Pok&#233;mon this base is tethering, or empty without a level. */
    public List<PokemonPastureBlockEntity.Tethering> getTetheredPokemon() {
        PokemonPastureBlockEntity h = getPastureHelper();
        return h == null ? List.of() : h.getTetheredPokemon();
    }

    /**
     * Releases every pinned Pok&#233;mon and lets the pasture helper clean up
     * its tethers.
     */
    public void onBroken() {
        releaseAllPins();
        if (this.helper != null) {
            this.helper.onBroken();
        }
    }

    public boolean isLowerHalf() {
        return getBlockState().getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) == DoubleBlockHalf.LOWER;
    }

    @Override
    public void tick() {
        super.tick();
        // Ticking, pinning and FE generation run only on the server and only in the lower half.
        if (this.level == null || this.level.isClientSide || !isLowerHalf()) return;

        // Pinning runs every tick so belt movement and physics cannot carry the Pokémon off their
        // slots between the once-per-second refreshes.
        pinTetheredToSlots();
        int energyBefore = this.energy.getEnergyStored();
        this.energy.generate(this.generationPerTick);
        if (this.energy.getEnergyStored() != energyBefore) {
            setChanged();
        }

        if (this.level.getGameTime() % 20L == 0L) {
            PokemonPastureBlockEntity h = getPastureHelper();
            if (h != null) {
                // Let the pasture helper check its tethered Pokémon.
                h.checkPokemon();

                int count = h.getTetheredPokemon().size();
                // Marks the block dirty when the tether count changes.
                if (count != this.lastKnownTetherCount) {
                    this.lastKnownTetherCount = count;
                    setChanged();
                }

                refreshWorkingPokemon(h);
                updateActive();
            }
        }

        if (this.generationPerTick > 0) {
            emitLightningArcs();
        }
    }

    /** Rebuilds workingPokemon, the FE rate and slot assignment from the tethered set. */
    private void refreshWorkingPokemon(PokemonPastureBlockEntity h) {
        this.workingPokemon.clear();
        int levels = 0;
        for (PokemonPastureBlockEntity.Tethering tethering : h.getTetheredPokemon()) {
            Pokemon pokemon = tethering.getPokemon();
            if (pokemon == null) continue;
            PokemonEntity entity = pokemon.getEntity();
            if (entity == null || !entity.isAlive()) continue;
            this.workingPokemon.add(entity);
            levels += pokemon.getLevel();
        }
        // Summed levels times the config rate, e.g. levels 10 and 25 at 2 FE per level give 70 FE
        // per tick.
        this.generationPerTick = levels * Config.pikaPowerFePerLevel;
        assignSlots();
    }

    /** Gives each working Pok&#233;mon its own free slot, keyed on the Pok&#233;mon's uuid. */
    private void assignSlots() {
        this.slotAssignment = new int[this.workingPokemon.size()];
        boolean[] taken = new boolean[SLOT_OFFSETS.length];
        // At most eight entries get a slot; later entries keep 0 in slotAssignment but are never
        // pinned, because the pinning loop also stops at eight.
        for (int i = 0; i < this.workingPokemon.size() && i < SLOT_OFFSETS.length; i++) {
            int slot = preferredSlot(this.workingPokemon.get(i));
            while (taken[slot]) slot = (slot + 1) % SLOT_OFFSETS.length;
            taken[slot] = true;
            this.slotAssignment[i] = slot;
        }
    }

    private static int preferredSlot(PokemonEntity entity) {
        // floorMod keeps the result in 0..7 even when the hash code is negative.
        return Math.floorMod(entity.getPokemon().getUuid().hashCode(), SLOT_OFFSETS.length);
    }

    /** Recomputes active from the working set, belt ring and rod, and tells Create when it changes. */
    private void updateActive() {
        boolean active = !this.workingPokemon.isEmpty() && hasBeltRing() && hasLightningRod();
        // Create is told only when the value flips, because updateGeneratedRotation changes the
        // whole kinetic network.
        if (active != this.active) {
            this.active = active;
            updateGeneratedRotation();
        }
    }

    /** Jagged yellow arcs from a few working Pok&#233;mon up to the rod tip. Server side. */
    private void emitLightningArcs() {
        // Particles are sent from the server so all nearby clients see them.
        if (!(this.level instanceof ServerLevel server)) return;
        Vec3 tip = lightningRodTip();
        if (tip == null) return;
        RandomSource random = this.level.random;
        for (PokemonEntity entity : this.workingPokemon) {
            if (!entity.isAlive() || random.nextInt(ARC_CHANCE) != 0) continue;
            Vec3 from = entity.position().add(0, entity.getBbHeight() * 0.75, 0);
            for (int step = 0; step <= ARC_STEPS; step++) {
                Vec3 at = from.lerp(tip, step / (double) ARC_STEPS);
                double x = at.x + (random.nextDouble() - 0.5) * ARC_JITTER;
                double y = at.y + (random.nextDouble() - 0.5) * ARC_JITTER;
                double z = at.z + (random.nextDouble() - 0.5) * ARC_JITTER;
                server.sendParticles(ARC_PARTICLE, x, y, z, 1, 0, 0, 0, 0);
                if (random.nextInt(3) == 0) {
                    server.sendParticles(ParticleTypes.ELECTRIC_SPARK, x, y, z, 1, 0.01, 0.01, 0.01, 0);
                }
            }
        }
    }

    /** Top of the lightning rod two or three blocks above the base, or null when there is none. */
    private Vec3 lightningRodTip() {
        // Checks two blocks above first, so a rod at that height wins over one at three.
        for (int dy = 2; dy <= 3; dy++) {
            BlockPos pos = this.worldPosition.above(dy);
            if (this.level.getBlockState(pos).getBlock() instanceof LightningRodBlock) {
                // Arc target is the centre of the rod's top face.
                return new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
            }
        }
        return null;
    }

    /** The FE buffer, with its limits refreshed from the config. */
    public PikaPowerEnergyStorage getEnergyStorage() {
        // Limits are refreshed from config on every access, not just at construction.
        this.energy.updateLimits(Config.pikaPowerCapacity, Config.pikaPowerMaxExtract);
        return this.energy;
    }

    /**
     * Snaps each working Pok&#233;mon to its slot on the belt, stops its AI so
     * it does not walk off, points it along the belt and runs its legs.
     * Releases pins on entities that left the set since last tick.
     */
    private void pinTetheredToSlots() {
        Set<Integer> stillPinned = new HashSet<>();
        for (int i = 0; i < this.workingPokemon.size() && i < SLOT_OFFSETS.length; i++) {
            PokemonEntity entity = this.workingPokemon.get(i);
            if (!entity.isAlive()) continue;
            // Depends on slotAssignment being rebuilt in the same refresh as workingPokemon; both
            // change together in refreshWorkingPokemon.
            Vec3 slot = SLOT_OFFSETS[this.slotAssignment[i]];
            Vec3 target = Vec3.atLowerCornerOf(this.worldPosition).add(slot);
            stillPinned.add(entity.getId());
            entity.setNoAi(true);
            entity.setDeltaMovement(Vec3.ZERO);
            entity.setPos(target);
            faceAlongBelt(entity, slot);
            runInPlace(entity);
        }
        // Entities pinned last tick but missing this tick get their AI back; entities no longer
        // loaded are skipped, and their ids are dropped with the rest.
        for (Integer id : this.pinnedEntityIds) {
            if (stillPinned.contains(id)) continue;
            if (this.level.getEntity(id) instanceof PokemonEntity previous) unpin(previous);
        }
        this.pinnedEntityIds.clear();
        this.pinnedEntityIds.addAll(stillPinned);
    }

    /** Gives a Pok&#233;mon back its normal AI and pose once it is no longer working. */
    private void unpin(PokemonEntity entity) {
        entity.setNoAi(false);
        entity.setPokemonWalking(false);
        entity.setEnablePoseTypeRecalculation(true);
    }

    /** Points the Pok&#233;mon along the belt under its slot. */
    private void faceAlongBelt(PokemonEntity entity, Vec3 slot) {
        BlockPos beltPos = this.worldPosition.offset(Mth.floor(slot.x), 0, Mth.floor(slot.z));
        Direction travel = beltTravelDirection(this.level, beltPos);
        if (travel == null) return;
        float yaw = travel.toYRot();
        entity.setYRot(yaw);
        // The previous-tick rotations are set too, so the client does not interpolate a turn
        // toward the new yaw.
        entity.yRotO = yaw;
        entity.setYBodyRot(yaw);
        entity.setYHeadRot(yaw);
        entity.yHeadRotO = yaw;
    }

    /** Locks the walk pose so the Pok&#233;mon runs in place on the belt. */
    private void runInPlace(PokemonEntity entity) {
        // Pose recalculation is turned off first, otherwise it would overwrite the forced walk
        // pose; unpin turns it back on.
        entity.setEnablePoseTypeRecalculation(false);
        entity.getEntityData().set(PokemonEntity.getPOSE_TYPE(), PoseType.WALK);
        entity.setPokemonWalking(true);
    }

    /** Clears the pins of every pinned Pok&#233;mon, used when the base is broken. */
    private void releaseAllPins() {
        if (this.level == null) return;
        for (Integer id : this.pinnedEntityIds) {
            if (this.level.getEntity(id) instanceof PokemonEntity entity) unpin(entity);
        }
        this.pinnedEntityIds.clear();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        // Packets sent to clients carry neither the helper's tethers nor the energy.
        if (clientPacket) return;

        CompoundTag helperTag = new CompoundTag();
        if (this.helper != null) {
            ((PokemonPastureBlockEntityAccessor) this.helper).allthemons$saveAdditional(helperTag, registries);
        } else if (this.deferredHelperNbt != null) {
            helperTag = this.deferredHelperNbt.copy();
        }
        tag.put("PastureHelper", helperTag);
        tag.putInt("Energy", this.energy.getEnergyStored());
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        if (clientPacket) return;
        // A missing "Energy" key reads as 0.
        this.energy.setEnergyStored(tag.getInt("Energy"));

        if (!tag.contains("PastureHelper")) {
            this.deferredHelperNbt = null;
            return;
        }
        CompoundTag helperTag = tag.getCompound("PastureHelper");

        if (this.helper != null) {
            ((PokemonPastureBlockEntityAccessor) this.helper).allthemons$loadAdditional(helperTag, registries);
        } else {
            // Kept until getPastureHelper can build the helper, which needs a level.
            this.deferredHelperNbt = helperTag;
        }
    }
}
