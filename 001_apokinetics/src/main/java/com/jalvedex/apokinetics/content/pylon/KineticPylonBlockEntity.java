/*
 * Sums Apotheosis enchanting stats (Eterna, Arcana, Quanta) from blocks in a cube around the pylon
 * and turns them into a KineticPylonEffect that is published to KineticPylonManager. Nearby Create
 * kinetic networks are linked so they recompute. On the server, the static tick runs a staggered
 * cooldown and then an incremental ScanProgress that visits a configured number of positions per
 * tick. Its finished ScanResult is compared with the previous stats before network refresh,
 * sounds, m_6596_ and a client sync. Extra source blocks from config are parsed into one static
 * cached ConfiguredSources. Stats and capped link lists go into NBT for both saving and m_5995_,
 * and the effect is republished wherever stats are loaded.
 */
package com.jalvedex.apokinetics.content.pylon;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import dev.shadowsoffire.apotheosis.ench.table.EnchantingStatRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class KineticPylonBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Upper extent of the render box above the pylon while the smoothstep ascension value in
     * getRenderBoundingBox stays at or below 0.001.
     */
    private static final float LOCAL_EFFECT_HEIGHT = 5.4F;

    /**
     * Upper extent of the render box once ascension exceeds 0.001, so the tall effect is not
     * culled.
     */
    private static final float SKY_BEAM_HEIGHT = 160.0F;

    /**
     * NBT keys for the pylon totals; ETERNA, ARCANA and QUANTA are reused inside each source link
     * compound.
     */
    private static final String ETERNA = "Eterna";

    private static final String ARCANA = "Arcana";

    private static final String QUANTA = "Quanta";

    private static final String ETERNA_COUNT = "EternaSources";

    private static final String ARCANA_COUNT = "ArcanaSources";

    private static final String QUANTA_COUNT = "QuantaSources";

    private static final String SOURCE_LINKS = "SourceLinks";

    private static final String MACHINE_LINKS = "MachineLinks";

    /**
     * Key for the position of both source links and machine links, written as a long and rebuilt
     * with BlockPos.m_122022_.
     */
    private static final String SOURCE_POS = "Pos";

    private static final String STRESS = "Stress";

    private static final String CAPACITY = "Capacity";

    /**
     * Parsed config sources shared by every pylon; volatile so a replacement published under the
     * class lock in configuredSources() is seen by other threads.
     */
    private static volatile ConfiguredSources configuredSources = ConfiguredSources.empty();

    /**
     * Ticks left before the next scan starts; it only counts down while no scan is in progress.
     */
    private int scanCooldown;

    /**
     * Interval the current cooldown was derived from; 0 after load or removal, and tick compares
     * it with the config to notice changes.
     */
    private int scheduledScanInterval;

    /**
     * False until tick has assigned the first, position-staggered cooldown.
     */
    private boolean initialScanScheduled;

    /**
     * Non-null while a scan is part way through the cube; tick resumes it instead of counting
     * down.
     */
    private ScanProgress scanProgress;

    /**
     * Summed stats from the last finished scan, each clamped to 0..100 by clampStat.
     */
    private float eterna;

    private float arcana;

    private float quanta;

    /**
     * Number of blocks that contributed to each stat; unlike the stats these are not capped at
     * 100.
     */
    private int eternaSources;

    private int arcanaSources;

    private int quantaSources;

    /**
     * Immutable lists replaced as a whole, capped by the retained-source and derived-machine
     * config limits.
     */
    private List<SourceLink> sourceLinks = List.of();

    private List<MachineLink> machineLinks = List.of();

    /**
     * Networks linked by the last refresh, held by identity; they are updated again when the
     * effect is removed or its kinetic part changes.
     */
    private final Set<KineticNetwork> affectedNetworks = Collections.newSetFromMap(new IdentityHashMap<>());

    public KineticPylonBlockEntity(BlockPos pos, BlockState state) {
        super(AKRegistries.KINETIC_PYLON_BE.get(), pos, state);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // The box spans 5 blocks horizontally and grows upward with the strongest stat; for
        // example a strongest stat of 93 gives power 0.93 and normalized (0.93 - 0.86) / 0.14 =
        // 0.5.
        BlockPos pos = this.m_58899_();
        float power = Mth.m_14036_(Math.max(this.eterna, Math.max(this.arcana, this.quanta)) / 100.0F, 0.0F, 1.0F);
        float normalized = Mth.m_14036_((power - 0.86F) / 0.14F, 0.0F, 1.0F);
        // Smoothstep of normalized, so 0.5 gives 0.5 and the sky height is chosen; anything at or
        // below power 0.86 gives 0 and the local height.
        float ascension = normalized * normalized * (3.0F - 2.0F * normalized);
        double top = ascension > 0.001F ? pos.m_123342_() + SKY_BEAM_HEIGHT + 1.0D : pos.m_123342_() + LOCAL_EFFECT_HEIGHT + 1.0D;
        return new AABB(pos.m_123341_() - 2.0D, pos.m_123342_() - 1.0D, pos.m_123343_() - 2.0D, pos.m_123341_() + 3.0D, top, pos.m_123343_() + 3.0D);
    }

    /**
     * Static ticker entry point that forwards to the instance tick.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, KineticPylonBlockEntity pylon) {
        pylon.tick(level, pos);
    }

    /**
     * When f_46443_ is set the pylon only republishes its synced effect; all scanning happens on
     * the other side.
     */
    private void tick(Level level, BlockPos pos) {
        if (level.f_46443_) {
            KineticPylonManager.setEffect(level, pos, this.currentEffect());
            return;
        }
        // A running scan takes priority, so the cooldown is frozen until it completes.
        if (this.scanProgress != null) {
            this.continueScan();
            return;
        }
        // The interval is read from config every tick and forced to at least 1 so floorMod below
        // never divides by zero.
        int interval = Math.max(1, AKConfig.KINETIC_PYLON_SCAN_INTERVAL_TICKS.get());
        if (!this.initialScanScheduled) {
            // Stagger the first scan of each pylon by its position hash.
            this.initialScanScheduled = true;
            this.scheduledScanInterval = interval;
            this.scanCooldown = Math.floorMod(Long.hashCode(this.f_58858_.m_121878_()), interval);
        } else if (this.scheduledScanInterval != interval) {
            if (interval < this.scheduledScanInterval) {
                int staggeredCooldown = Math.floorMod(Long.hashCode(this.f_58858_.m_121878_()), interval);
                this.scanCooldown = Math.min(this.scanCooldown, staggeredCooldown);
            }
            this.scheduledScanInterval = interval;
        }
        // A zero cooldown starts a new scan through rescan; continueScan resets the cooldown when
        // that scan finishes.
        if (this.scanCooldown <= 0) {
            this.rescan();
        } else {
            this.scanCooldown--;
        }
    }

    /**
     * Drops any partial scan and zeroes the cooldown so the next server tick scans from scratch;
     * marking the schedule as initialized stops tick from re-staggering the cooldown.
     */
    public void requestImmediateRescan() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return;
        }
        this.initialScanScheduled = true;
        this.scheduledScanInterval = Math.max(1, AKConfig.KINETIC_PYLON_SCAN_INTERVAL_TICKS.get());
        this.scanProgress = null;
        this.scanCooldown = 0;
    }

    /**
     * Creates a ScanProgress if none is running and then processes the first budget of positions
     * in the same call.
     */
    public void rescan() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return;
        }
        if (this.scanProgress == null) {
            this.scanProgress = new ScanProgress(this.effectRadius(), configuredSources(), Math.max(0, AKConfig.KINETIC_PYLON_MAX_RETAINED_SOURCE_LINKS.get()), Math.max(0, AKConfig.KINETIC_PYLON_MAX_KINETIC_CANDIDATES.get()));
        }
        this.continueScan();
    }

    /**
     * Config is re-read on every step; a change of radius, sources or caps restarts the scan so
     * sums from different settings are never mixed.
     */
    private void continueScan() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_ || this.scanProgress == null) {
            return;
        }
        int radius = this.effectRadius();
        ConfiguredSources sources = configuredSources();
        int maxSourceLinks = Math.max(0, AKConfig.KINETIC_PYLON_MAX_RETAINED_SOURCE_LINKS.get());
        int maxKineticCandidates = Math.max(0, AKConfig.KINETIC_PYLON_MAX_KINETIC_CANDIDATES.get());
        if (!this.scanProgress.matches(radius, sources, maxSourceLinks, maxKineticCandidates)) {
            this.scanProgress = new ScanProgress(radius, sources, maxSourceLinks, maxKineticCandidates);
        }
        // Number of cube positions visited this tick, at least 1.
        int budget = Math.max(1, AKConfig.KINETIC_PYLON_SCAN_BLOCKS_PER_TICK.get());
        // advance returns false while positions remain, and the partial sums stay in scanProgress
        // for the next tick.
        if (!this.scanProgress.advance(this, budget)) {
            return;
        }
        ScanResult result = this.scanProgress.finish();
        this.scanProgress = null;
        this.scheduledScanInterval = Math.max(1, AKConfig.KINETIC_PYLON_SCAN_INTERVAL_TICKS.get());
        // Setting interval - 1 makes the next scan start exactly interval ticks after this one
        // finishes, e.g. 19 is counted down to 0 on the next 19 ticks and the 20th tick rescans.
        this.scanCooldown = this.scheduledScanInterval - 1;
        this.applyScanResult(result);
    }

    /**
     * Captures the old effect, activity, max state and source presence before overwriting the
     * stats, because sounds, m_6596_ and syncing depend on the difference.
     */
    private void applyScanResult(ScanResult result) {
        KineticPylonEffect previousEffect = this.currentEffect();
        boolean wasActive = this.hasAnyEnergy();
        boolean wasMax = this.isAtMaxEnergy();
        boolean hadSources = !this.sourceLinks.isEmpty();
        // Floats are compared exactly and the link lists by record equality, so a changed value at
        // the same position also counts as a change.
        boolean sourceChanged = result.eterna != this.eterna || result.arcana != this.arcana || result.quanta != this.quanta || result.eternaSources != this.eternaSources || result.arcanaSources != this.arcanaSources || result.quantaSources != this.quantaSources || !result.sourceLinks.equals(this.sourceLinks);
        // Requires earlier sources so the first activation plays the activation sound rather than
        // the new-source sound.
        boolean foundNewSource = hadSources && containsNewSource(result.sourceLinks);
        this.eterna = result.eterna;
        this.arcana = result.arcana;
        this.quanta = result.quanta;
        this.eternaSources = result.eternaSources;
        this.arcanaSources = result.arcanaSources;
        this.quantaSources = result.quantaSources;
        this.sourceLinks = List.copyOf(result.sourceLinks);
        KineticPylonEffect currentEffect = this.currentEffect();
        boolean effectChanged = !Objects.equals(previousEffect, currentEffect);
        // Only radius, the two active flags, stress reduction and capacity bonus decide whether
        // kinetic networks must recompute; Quanta changes alone do not.
        boolean kineticEffectChanged = !sameKineticEffect(previousEffect, currentEffect);
        KineticPylonManager.setEffect(this.f_58857_, this.f_58858_, currentEffect);
        // Network work is skipped when neither Eterna nor Arcana is active and nothing was linked
        // before; it still runs once after deactivation so old links are removed.
        boolean needsKineticRefresh = this.isEternaActive() || this.isArcanaActive() || !this.machineLinks.isEmpty() || !this.affectedNetworks.isEmpty();
        List<KineticCandidate> kineticCandidates = result.kineticCandidates;
        // Short-circuit leaves machineLinksChanged false when no refresh is needed.
        boolean machineLinksChanged = needsKineticRefresh && this.refreshKineticNetworks(kineticCandidates, kineticEffectChanged);
        this.playTransitionSounds(wasActive, wasMax, foundNewSource);
        // m_6596_ is called for stat or effect changes; a change in machine links alone is only
        // synced.
        if (sourceChanged || effectChanged) {
            this.m_6596_();
        }
        if (sourceChanged || effectChanged || machineLinksChanged) {
            this.syncToClient();
        }
    }

    /**
     * Returns true if any found link sits at a position absent from the current links; stat
     * changes at known positions and an empty found list give false.
     */
    private boolean containsNewSource(List<SourceLink> foundLinks) {
        Set<BlockPos> previousPositions = new HashSet<>();
        for (SourceLink link : this.sourceLinks) {
            previousPositions.add(link.pos());
        }
        for (SourceLink link : foundLinks) {
            if (!previousPositions.contains(link.pos())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any registry stat is positive or a configured matcher accepts the state, using the
     * same tests a scan applies.
     */
    public static boolean isPotentialEnergySource(Level level, BlockPos pos, BlockState state) {
        ConfiguredSources sources = configuredSources();
        return safeEterna(level, state, pos) > 0.0F || safeArcana(level, state, pos) > 0.0F || safeQuanta(level, state, pos) > 0.0F || sources.eterna.matches(state) || sources.arcana.matches(state) || sources.quanta.matches(state);
    }

    /**
     * Registry failures become 0 and negative values are clamped to 0, so one misbehaving block
     * cannot abort or reduce a scan; the Arcana and Quanta variants below work the same way.
     */
    private static float safeEterna(Level level, BlockState state, BlockPos pos) {
        try {
            return Math.max(0.0F, EnchantingStatRegistry.getEterna(state, level, pos));
        } catch (RuntimeException ignored) {
            return 0.0F;
        }
    }

    private static float safeArcana(Level level, BlockState state, BlockPos pos) {
        try {
            return Math.max(0.0F, EnchantingStatRegistry.getArcana(state, level, pos));
        } catch (RuntimeException ignored) {
            return 0.0F;
        }
    }

    private static float safeQuanta(Level level, BlockState state, BlockPos pos) {
        try {
            return Math.max(0.0F, EnchantingStatRegistry.getQuanta(state, level, pos));
        } catch (RuntimeException ignored) {
            return 0.0F;
        }
    }

    /**
     * Double-checked cache: the lock-free path returns the cached set when its stored entry lists
     * equal the current config lists. Otherwise the lists are reparsed under the class lock and
     * published through the volatile field.
     */
    private static ConfiguredSources configuredSources() {
        List<? extends String> eternaEntries = AKConfig.KINETIC_PYLON_ETERNA_SOURCES.get();
        List<? extends String> arcanaEntries = AKConfig.KINETIC_PYLON_ARCANA_SOURCES.get();
        List<? extends String> quantaEntries = AKConfig.KINETIC_PYLON_QUANTA_SOURCES.get();
        ConfiguredSources cached = configuredSources;
        if (cached.hasEntries(eternaEntries, arcanaEntries, quantaEntries)) {
            return cached;
        }
        synchronized (KineticPylonBlockEntity.class) {
            cached = configuredSources;
            if (!cached.hasEntries(eternaEntries, arcanaEntries, quantaEntries)) {
                cached = ConfiguredSources.parse(copyEntries(eternaEntries), copyEntries(arcanaEntries), copyEntries(quantaEntries));
                configuredSources = cached;
            }
            return cached;
        }
    }

    /**
     * Null or empty config gives an empty list, and null entries become empty strings because
     * List.copyOf rejects nulls; SourceMatcher.parse skips blank entries.
     */
    private static List<String> copyEntries(List<? extends String> entries) {
        if (entries == null || entries.isEmpty()) {
            return List.of();
        }
        List<String> copied = new ArrayList<>(entries.size());
        for (String entry : entries) {
            copied.add(entry == null ? "" : entry);
        }
        return List.copyOf(copied);
    }

    /**
     * Records only the position of a block entity that already has a network; the network itself
     * is resolved again at apply time because the scan spans several ticks. A maximum of 0
     * collects nothing.
     */
    private void addKineticCandidate(BlockPos pos, List<KineticCandidate> candidates, int maximum) {
        if (this.f_58857_ == null || candidates.size() >= maximum) {
            return;
        }
        BlockEntity blockEntity = this.f_58857_.m_7702_(pos);
        if (blockEntity instanceof KineticBlockEntity kinetic && kinetic.hasNetwork()) {
            KineticNetwork network = kinetic.getOrCreateNetwork();
            if (network != null) {
                candidates.add(new KineticCandidate(pos.m_7949_()));
            }
        }
    }

    /**
     * Rebuilds the per-network anchor sets and the machine link list from the scan's candidates.
     * Changed links are handed to KineticPylonManager, and the networks that need it are updated.
     * Returns whether the machine links differ from before.
     */
    private boolean refreshKineticNetworks(List<KineticCandidate> candidates, boolean kineticEffectChanged) {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return false;
        }
        List<MachineLink> foundMachineLinks = new ArrayList<>();
        Map<KineticNetwork, Set<BlockPos>> currentLinks = new IdentityHashMap<>();
        int maxMachineLinks = Math.max(0, AKConfig.KINETIC_PYLON_MAX_DERIVED_MACHINE_LINKS.get());
        int maxNetworkAnchors = Math.max(1, AKConfig.KINETIC_PYLON_MAX_ANCHORS_PER_NETWORK.get());
        for (KineticCandidate candidate : candidates) {
            BlockPos scanPos = candidate.pos;
            // Candidates whose position fails m_46749_ or no longer holds a networked kinetic
            // block entity are dropped.
            if (!this.f_58857_.m_46749_(scanPos)) {
                continue;
            }
            BlockEntity currentBlockEntity = this.f_58857_.m_7702_(scanPos);
            if (!(currentBlockEntity instanceof KineticBlockEntity kinetic) || !kinetic.hasNetwork()) {
                continue;
            }
            KineticNetwork network = kinetic.getOrCreateNetwork();
            if (network == null) {
                continue;
            }
            // Anchors are recorded only while Eterna or Arcana is active, capped per network; with
            // a cap of 4, a fifth block on the same network is not stored as an anchor.
            if (this.isEternaActive() || this.isArcanaActive()) {
                Set<BlockPos> anchors = currentLinks.computeIfAbsent(network, key -> new HashSet<>());
                if (anchors.size() < maxNetworkAnchors) {
                    anchors.add(scanPos.m_7949_());
                }
            }
            // A machine counts as stress-buffed only if it applies stress and the manager reports
            // a reduction at its position; capacity buffing checks the manager's bonus the same
            // way.
            boolean stressBuffed = this.isEternaActive() && kinetic.calculateStressApplied() > 0.0F && KineticPylonManager.stressReduction(this.f_58857_, scanPos) > 0.0D;
            boolean capacityBuffed = this.isArcanaActive() && KineticPylonManager.capacityBonus(this.f_58857_, scanPos) > 0.0D;
            // Machine links are kept in scan order until the derived-link cap is reached.
            if ((stressBuffed || capacityBuffed) && foundMachineLinks.size() < maxMachineLinks) {
                foundMachineLinks.add(new MachineLink(scanPos.m_7949_(), stressBuffed, capacityBuffed));
            }
        }
        // The manager replaces this pylon's links and returns the networks whose links differ.
        Set<KineticNetwork> linkChangedNetworks = KineticPylonManager.replaceKineticNetworkLinks(this.f_58857_, this.f_58858_, currentLinks);
        Set<KineticNetwork> linkedNetworks = Collections.newSetFromMap(new IdentityHashMap<>());
        linkedNetworks.addAll(currentLinks.keySet());
        Set<KineticNetwork> networksToUpdate = Collections.newSetFromMap(new IdentityHashMap<>());
        networksToUpdate.addAll(linkChangedNetworks);
        // If the kinetic effect is unchanged only relinked networks update; otherwise both
        // previously affected and currently linked networks update, which covers networks that
        // dropped out.
        if (kineticEffectChanged) {
            networksToUpdate.addAll(this.affectedNetworks);
            networksToUpdate.addAll(linkedNetworks);
        }
        for (KineticNetwork network : networksToUpdate) {
            network.updateNetwork();
        }
        // affectedNetworks now mirrors the current links for the next refresh or removal.
        this.affectedNetworks.clear();
        this.affectedNetworks.addAll(linkedNetworks);
        boolean changed = !foundMachineLinks.equals(this.machineLinks);
        if (changed) {
            this.machineLinks = List.copyOf(foundMachineLinks);
        }
        return changed;
    }

    /**
     * Null-safe comparison of the fields that influence kinetic networks; Double.compare treats
     * two NaNs as equal.
     */
    private static boolean sameKineticEffect(@Nullable KineticPylonEffect first, @Nullable KineticPylonEffect second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        return first.radius() == second.radius() && first.eternaActive() == second.eternaActive() && first.arcanaActive() == second.arcanaActive() && Double.compare(first.stressReduction(), second.stressReduction()) == 0 && Double.compare(first.capacityBonus(), second.capacityBonus()) == 0;
    }

    /**
     * Removes the effect from KineticPylonManager on both sides. When f_46443_ is not set, it
     * updates the union of this pylon's networks and those the manager reports, unless the server
     * check on the m_7654_() result ends early after clearing the set.
     */
    public void removeEffectAndRefresh() {
        if (this.f_58857_ == null) {
            return;
        }
        Set<KineticNetwork> managerNetworks = KineticPylonManager.removeEffect(this.f_58857_, this.f_58858_);
        if (!this.f_58857_.f_46443_) {
            if (this.f_58857_ instanceof ServerLevel serverLevel && !serverLevel.m_7654_().m_130010_()) {
                this.affectedNetworks.clear();
                return;
            }
            Set<KineticNetwork> networksToUpdate = Collections.newSetFromMap(new IdentityHashMap<>());
            networksToUpdate.addAll(this.affectedNetworks);
            networksToUpdate.addAll(managerNetworks);
            this.affectedNetworks.clear();
            for (KineticNetwork network : networksToUpdate) {
                network.updateNetwork();
            }
        }
    }

    /**
     * Null when every stat is 0; the buff values are passed as fractions, e.g. Eterna 50 with a
     * configured 20 percent gives 10 percent and so 0.10.
     */
    @Nullable
    public KineticPylonEffect currentEffect() {
        if (!this.hasAnyEnergy()) {
            return null;
        }
        return new KineticPylonEffect(this.f_58858_.m_7949_(), this.effectRadius(), this.isEternaActive(), this.isArcanaActive(), this.isQuantaActive(), this.eternaBuffPercent() / 100.0D, this.arcanaBuffPercent() / 100.0D, this.quantaBuffPercent() / 100.0D, this.eterna, this.arcana, this.quanta);
    }

    public double eternaBuffPercent() {
        return scaledBuffPercent(this.eterna, this.eternaMaxBuffPercent());
    }

    public double arcanaBuffPercent() {
        return scaledBuffPercent(this.arcana, this.arcanaMaxBuffPercent());
    }

    public double quantaBuffPercent() {
        return scaledBuffPercent(this.quanta, this.quantaMaxBuffPercent());
    }

    public double eternaMaxBuffPercent() {
        return maxBuffPercent(AKConfig.KINETIC_PYLON_ETERNA_STRESS_REDUCTION_PERCENT.get());
    }

    public double arcanaMaxBuffPercent() {
        return maxBuffPercent(AKConfig.KINETIC_PYLON_ARCANA_CAPACITY_PERCENT.get());
    }

    public double quantaMaxBuffPercent() {
        return maxBuffPercent(AKConfig.KINETIC_PYLON_QUANTA_GEM_PERCENT.get());
    }

    /**
     * Linear in energy clamped to 0..100, so energy 100 yields the full configured percent and
     * energy 25 with 40 percent yields 10.
     */
    private static double scaledBuffPercent(float energy, double maxPercent) {
        return maxBuffPercent(maxPercent) * Math.max(0.0D, Math.min(100.0D, energy)) / 100.0D;
    }

    /**
     * Negative config values are treated as 0.
     */
    private static double maxBuffPercent(double configured) {
        return Math.max(0.0D, configured);
    }

    /**
     * Read from config on each call and at least 1; a change while scanning makes continueScan
     * restart.
     */
    public int effectRadius() {
        return Math.max(1, AKConfig.KINETIC_PYLON_RADIUS.get());
    }

    public boolean isEternaActive() {
        return this.eterna > 0.0F;
    }

    public boolean isArcanaActive() {
        return this.arcana > 0.0F;
    }

    public boolean isQuantaActive() {
        return this.quanta > 0.0F;
    }

    public boolean hasAnyEnergy() {
        return this.isEternaActive() || this.isArcanaActive() || this.isQuantaActive();
    }

    /**
     * True once any stat reaches the 100 cap that clampStat enforces.
     */
    private boolean isAtMaxEnergy() {
        return this.eterna >= 100.0F || this.arcana >= 100.0F || this.quanta >= 100.0F;
    }

    /**
     * Plays the activation or deactivation sound on state changes; deactivation returns so nothing
     * else plays. Reaching max takes precedence over finding a new source, and each of those
     * layers two sounds.
     */
    private void playTransitionSounds(boolean wasActive, boolean wasMax, boolean foundNewSource) {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return;
        }
        boolean active = this.hasAnyEnergy();
        if (!wasActive && active) {
            this.playPylonSound(SoundEvents.f_11736_, 1.05F, 0.85F);
        } else if (wasActive && !active) {
            this.playPylonSound(SoundEvents.f_11738_, 0.95F, 0.75F);
            return;
        }
        if (active && !wasMax && this.isAtMaxEnergy()) {
            this.playPylonSound(SoundEvents.f_11739_, 1.25F, 1.0F);
            this.playPylonSound(SoundEvents.f_144243_, 0.75F, 1.35F);
        } else if (active && foundNewSource) {
            this.playPylonSound(SoundEvents.f_11887_, 0.65F, 1.15F);
            this.playPylonSound(SoundEvents.f_144243_, 0.55F, 1.55F);
        }
    }

    private void playPylonSound(SoundEvent sound, float volume, float pitch) {
        if (this.f_58857_ != null) {
            this.f_58857_.m_5594_(null, this.f_58858_, sound, SoundSource.BLOCKS, volume, pitch);
        }
    }

    public float eterna() {
        return this.eterna;
    }

    public float arcana() {
        return this.arcana;
    }

    public float quanta() {
        return this.quanta;
    }

    public int eternaSources() {
        return this.eternaSources;
    }

    public int arcanaSources() {
        return this.arcanaSources;
    }

    public int quantaSources() {
        return this.quantaSources;
    }

    /**
     * Returns the immutable list held by the pylon; it is replaced, never modified, by scans and
     * loading.
     */
    public List<SourceLink> sourceLinks() {
        return this.sourceLinks;
    }

    public List<MachineLink> machineLinks() {
        return this.machineLinks;
    }

    /**
     * Passes the current state as both old and new, so only the block entity data needs resending.
     */
    private void syncToClient() {
        if (this.f_58857_ != null) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
        }
    }

    /**
     * Republishes the effect from loaded stats on both sides; when f_46443_ is not set, scheduling
     * is reset so the first tick staggers a fresh scan.
     */
    public void onLoad() {
        super.onLoad();
        if (this.f_58857_ != null) {
            KineticPylonManager.setEffect(this.f_58857_, this.f_58858_, this.currentEffect());
            if (!this.f_58857_.f_46443_) {
                this.scanProgress = null;
                this.initialScanScheduled = false;
                this.scheduledScanInterval = 0;
                this.scanCooldown = 0;
            }
        }
    }

    /**
     * Cancels scanning and scheduling, then withdraws the effect and refreshes affected networks
     * before the superclass handles m_7651_.
     */
    public void m_7651_() {
        this.scanProgress = null;
        this.initialScanScheduled = false;
        this.scheduledScanInterval = 0;
        this.removeEffectAndRefresh();
        super.m_7651_();
    }

    /**
     * Same cleanup as m_7651_, so an unloaded pylon leaves no effect or network links behind.
     */
    public void onChunkUnloaded() {
        this.scanProgress = null;
        this.initialScanScheduled = false;
        this.scheduledScanInterval = 0;
        this.removeEffectAndRefresh();
        super.onChunkUnloaded();
    }

    /**
     * Title shown for the pylon menu, given as a translation key.
     */
    public Component m_5446_() {
        return Component.m_237115_("container.apokinetics.kinetic_pylon");
    }

    /**
     * The menu reads its values from this pylon instance.
     */
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new KineticPylonMenu(containerId, inventory, this);
    }

    /**
     * Saved data and the tag from m_5995_ carry the same stats and capped link lists.
     */
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        this.writeStats(tag);
    }

    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.readStats(tag);
    }

    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        this.writeStats(tag);
        return tag;
    }

    /**
     * The packet is built from this block entity through m_195640_.
     */
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Both link lists are truncated to the current config caps, which may be lower than when they
     * were gathered; e.g. with a cap of 16 only the first 16 of 20 links are written.
     */
    private void writeStats(CompoundTag tag) {
        tag.m_128350_(ETERNA, this.eterna);
        tag.m_128350_(ARCANA, this.arcana);
        tag.m_128350_(QUANTA, this.quanta);
        tag.m_128405_(ETERNA_COUNT, this.eternaSources);
        tag.m_128405_(ARCANA_COUNT, this.arcanaSources);
        tag.m_128405_(QUANTA_COUNT, this.quantaSources);

        ListTag links = new ListTag();
        int sourceLinkCount = Math.min(this.sourceLinks.size(), Math.max(0, AKConfig.KINETIC_PYLON_MAX_RETAINED_SOURCE_LINKS.get()));
        for (int i = 0; i < sourceLinkCount; i++) {
            SourceLink link = this.sourceLinks.get(i);
            CompoundTag linkTag = new CompoundTag();
            linkTag.m_128356_(SOURCE_POS, link.pos().m_121878_());
            linkTag.m_128350_(ETERNA, link.eterna());
            linkTag.m_128350_(ARCANA, link.arcana());
            linkTag.m_128350_(QUANTA, link.quanta());
            links.add(linkTag);
        }
        tag.m_128365_(SOURCE_LINKS, links);

        ListTag machines = new ListTag();
        int machineLinkCount = Math.min(this.machineLinks.size(), Math.max(0, AKConfig.KINETIC_PYLON_MAX_DERIVED_MACHINE_LINKS.get()));
        for (int i = 0; i < machineLinkCount; i++) {
            MachineLink link = this.machineLinks.get(i);
            CompoundTag linkTag = new CompoundTag();
            linkTag.m_128356_(SOURCE_POS, link.pos().m_121878_());
            linkTag.m_128379_(STRESS, link.stress());
            linkTag.m_128379_(CAPACITY, link.capacity());
            machines.add(linkTag);
        }
        tag.m_128365_(MACHINE_LINKS, machines);
    }

    /**
     * Loading truncates the lists to the current caps in the same way.
     */
    private void readStats(CompoundTag tag) {
        this.eterna = tag.m_128457_(ETERNA);
        this.arcana = tag.m_128457_(ARCANA);
        this.quanta = tag.m_128457_(QUANTA);
        this.eternaSources = tag.m_128451_(ETERNA_COUNT);
        this.arcanaSources = tag.m_128451_(ARCANA_COUNT);
        this.quantaSources = tag.m_128451_(QUANTA_COUNT);

        ListTag links = tag.m_128437_(SOURCE_LINKS, 10);
        int sourceLinkCount = Math.min(links.size(), Math.max(0, AKConfig.KINETIC_PYLON_MAX_RETAINED_SOURCE_LINKS.get()));
        List<SourceLink> readLinks = new ArrayList<>(sourceLinkCount);
        for (int i = 0; i < sourceLinkCount; i++) {
            CompoundTag linkTag = links.m_128728_(i);
            readLinks.add(new SourceLink(BlockPos.m_122022_(linkTag.m_128454_(SOURCE_POS)), linkTag.m_128457_(ETERNA), linkTag.m_128457_(ARCANA), linkTag.m_128457_(QUANTA)));
        }
        this.sourceLinks = List.copyOf(readLinks);

        ListTag machines = tag.m_128437_(MACHINE_LINKS, 10);
        int machineLinkCount = Math.min(machines.size(), Math.max(0, AKConfig.KINETIC_PYLON_MAX_DERIVED_MACHINE_LINKS.get()));
        List<MachineLink> readMachineLinks = new ArrayList<>(machineLinkCount);
        for (int i = 0; i < machineLinkCount; i++) {
            CompoundTag linkTag = machines.m_128728_(i);
            readMachineLinks.add(new MachineLink(BlockPos.m_122022_(linkTag.m_128454_(SOURCE_POS)), linkTag.m_128471_(STRESS), linkTag.m_128471_(CAPACITY)));
        }
        this.machineLinks = List.copyOf(readMachineLinks);

        // When f_46443_ is set, the effect is republished because that side never scans and
        // depends on synced stats.
        if (this.f_58857_ != null && this.f_58857_.f_46443_) {
            KineticPylonManager.setEffect(this.f_58857_, this.f_58858_, this.currentEffect());
        }
    }

    /**
     * NaN and non-positive values become 0 and larger ones stop at 100, e.g. 70 + 45 gives 100.
     */
    private static float clampStat(float value) {
        if (Float.isNaN(value) || value <= 0.0F) {
            return 0.0F;
        }
        return Math.min(100.0F, value);
    }

    /**
     * Delegates to getUpdatePacket so both methods return the same packet.
     */
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }

    /**
     * Per-block contributions, with config-matched stats raised to at least 1; these values are
     * not clamped.
     */
    public record SourceLink(BlockPos pos, float eterna, float arcana, float quanta) {
    }

    /**
     * Which of the two buffs applied to the machine at pos during the last refresh.
     */
    public record MachineLink(BlockPos pos, boolean stress, boolean capacity) {
    }

    /**
     * Position of a block entity that had a kinetic network when scanned; refreshKineticNetworks
     * resolves it again.
     */
    private record KineticCandidate(BlockPos pos) {
    }

    /**
     * Immutable snapshot of a completed scan that applyScanResult compares against the pylon's
     * state.
     */
    private record ScanResult(float eterna, float arcana, float quanta, int eternaSources, int arcanaSources, int quantaSources, List<SourceLink> sourceLinks, List<KineticCandidate> kineticCandidates) {
    }

    /**
     * Walks the cube around the pylon a limited number of blocks per tick.
     */
    private static final class ScanProgress {

        /**
         * Settings captured at creation; matches compares them with the current config to decide
         * whether to restart.
         */
        private final int radius;

        private final ConfiguredSources sources;

        private final int maxSourceLinks;

        private final int maxKineticCandidates;

        private final List<SourceLink> sourceLinks = new ArrayList<>();

        private final List<KineticCandidate> kineticCandidates = new ArrayList<>();

        /**
         * Cursor offsets, each in -radius..radius; x moves fastest, then y, then z.
         */
        private int offsetX;

        private int offsetY;

        private int offsetZ;

        /**
         * Set when the cursor wraps past the last z layer.
         */
        private boolean complete;

        /**
         * Running totals, clamped after each addition so they stop at 100.
         */
        private float eterna;

        private float arcana;

        private float quanta;

        private int eternaSources;

        private int arcanaSources;

        private int quantaSources;

        /**
         * The cursor starts at the corner (-radius, -radius, -radius) of the cube.
         */
        private ScanProgress(int radius, ConfiguredSources sources, int maxSourceLinks, int maxKineticCandidates) {
            this.radius = Math.max(0, radius);
            this.sources = Objects.requireNonNull(sources);
            this.maxSourceLinks = Math.max(0, maxSourceLinks);
            this.maxKineticCandidates = Math.max(0, maxKineticCandidates);
            this.offsetX = -this.radius;
            this.offsetY = -this.radius;
            this.offsetZ = -this.radius;
        }

        /**
         * Sources are compared by reference, so any reparsed ConfiguredSources restarts the scan.
         */
        private boolean matches(int radius, ConfiguredSources sources, int maxSourceLinks, int maxKineticCandidates) {
            return this.radius == Math.max(0, radius) && this.sources == sources && this.maxSourceLinks == Math.max(0, maxSourceLinks) && this.maxKineticCandidates == Math.max(0, maxKineticCandidates);
        }

        /**
         * The budget counts every visited cube position, including skipped ones. Radius 8 means 17
         * * 17 * 17 = 4913 positions, so a budget of 256 takes 20 ticks. Returns whether the cube
         * is done; it makes no progress when the level is missing or f_46443_ is set.
         */
        private boolean advance(KineticPylonBlockEntity pylon, int blockBudget) {
            Level level = pylon.f_58857_;
            if (this.complete || level == null || level.f_46443_) {
                return this.complete;
            }
            int remaining = Math.max(0, blockBudget);
            while (remaining-- > 0 && !this.complete) {
                // The position is taken before moving the cursor, so the final position is still
                // scanned on the call that sets complete.
                BlockPos scanPos = pylon.f_58858_.m_7918_(this.offsetX, this.offsetY, this.offsetZ);
                this.advanceCursor();
                // Skips the pylon itself, positions outside the effect shape and positions failing
                // m_46749_.
                if (scanPos.equals(pylon.f_58858_) || !KineticPylonEffect.contains(pylon.f_58858_, scanPos, this.radius) || !level.m_46749_(scanPos)) {
                    continue;
                }

                BlockState state = level.m_8055_(scanPos);
                float sourceEterna = safeEterna(level, state, scanPos);
                float sourceArcana = safeArcana(level, state, scanPos);
                float sourceQuanta = safeQuanta(level, state, scanPos);
                // A config match raises the stat to 1 without lowering a higher registry value.
                if (this.sources.eterna.matches(state)) {
                    sourceEterna = Math.max(sourceEterna, 1.0F);
                }
                if (this.sources.arcana.matches(state)) {
                    sourceArcana = Math.max(sourceArcana, 1.0F);
                }
                if (this.sources.quanta.matches(state)) {
                    sourceQuanta = Math.max(sourceQuanta, 1.0F);
                }

                // Kinetic candidates are collected at every scanned position, whether or not it is
                // a source.
                pylon.addKineticCandidate(scanPos, this.kineticCandidates, this.maxKineticCandidates);
                if (sourceEterna > 0.0F) {
                    // Counts keep rising after the stat hits the cap, e.g. five blocks of 30
                    // Eterna give Eterna 100 with 5 sources.
                    this.eterna = clampStat(this.eterna + sourceEterna);
                    this.eternaSources++;
                }
                if (sourceArcana > 0.0F) {
                    this.arcana = clampStat(this.arcana + sourceArcana);
                    this.arcanaSources++;
                }
                if (sourceQuanta > 0.0F) {
                    this.quanta = clampStat(this.quanta + sourceQuanta);
                    this.quantaSources++;
                }

                // Any block with at least one positive stat becomes a link until maxSourceLinks is
                // reached.
                if ((sourceEterna > 0.0F || sourceArcana > 0.0F || sourceQuanta > 0.0F) && this.sourceLinks.size() < this.maxSourceLinks) {
                    this.sourceLinks.add(new SourceLink(scanPos.m_7949_(), sourceEterna, sourceArcana, sourceQuanta));
                }
            }
            return this.complete;
        }

        /**
         * Odometer step. For radius 1 it goes (-1,-1,-1), (0,-1,-1), (1,-1,-1), (-1,0,-1) and so
         * on, and after (1,1,1) it sets complete, covering 27 positions.
         */
        private void advanceCursor() {
            if (this.offsetX < this.radius) {
                this.offsetX++;
                return;
            }
            this.offsetX = -this.radius;

            if (this.offsetY < this.radius) {
                this.offsetY++;
                return;
            }
            this.offsetY = -this.radius;

            if (this.offsetZ < this.radius) {
                this.offsetZ++;
                return;
            }
            this.complete = true;
        }

        /**
         * Calling this before complete throws; the totals are clamped once more and both lists are
         * copied into the result.
         */
        private ScanResult finish() {
            if (!this.complete) {
                throw new IllegalStateException("Cannot finish an incomplete Kinetic Pylon scan");
            }
            return new ScanResult(clampStat(this.eterna), clampStat(this.arcana), clampStat(this.quanta), this.eternaSources, this.arcanaSources, this.quantaSources, List.copyOf(this.sourceLinks), List.copyOf(this.kineticCandidates));
        }
    }

    /**
     * Keeps the raw entry lists for comparison with the config alongside the matchers parsed from
     * them.
     */
    private record ConfiguredSources(List<String> eternaEntries, List<String> arcanaEntries, List<String> quantaEntries, SourceMatcher eterna, SourceMatcher arcana, SourceMatcher quanta) {

        private static ConfiguredSources empty() {
            return new ConfiguredSources(List.of(), List.of(), List.of(), SourceMatcher.EMPTY, SourceMatcher.EMPTY, SourceMatcher.EMPTY);
        }

        private static ConfiguredSources parse(List<String> eternaEntries, List<String> arcanaEntries, List<String> quantaEntries) {
            return new ConfiguredSources(eternaEntries, arcanaEntries, quantaEntries, SourceMatcher.parse(eternaEntries), SourceMatcher.parse(arcanaEntries), SourceMatcher.parse(quantaEntries));
        }

        /**
         * List equality, so reordering entries in config also counts as a change and triggers a
         * reparse.
         */
        private boolean hasEntries(List<? extends String> eternaEntries, List<? extends String> arcanaEntries, List<? extends String> quantaEntries) {
            return this.eternaEntries.equals(eternaEntries) && this.arcanaEntries.equals(arcanaEntries) && this.quantaEntries.equals(quantaEntries);
        }
    }

    /**
     * Block ids and block tags parsed from one stat's config entries.
     */
    private record SourceMatcher(Set<ResourceLocation> ids, List<TagKey<Block>> tags) {

        private static final SourceMatcher EMPTY = new SourceMatcher(Set.of(), List.of());

        /**
         * Entries are trimmed and blanks skipped; a leading "#" marks a block tag. Entries that
         * m_135820_ rejects with null are dropped, and a list with no usable entries returns the
         * shared EMPTY.
         */
        private static SourceMatcher parse(List<String> entries) {
            Set<ResourceLocation> ids = new HashSet<>();
            List<TagKey<Block>> tags = new ArrayList<>();
            for (String entry : entries) {
                String trimmed = entry.trim();
                if (trimmed.isEmpty()) {
                    continue;
                }
                if (trimmed.startsWith("#")) {
                    ResourceLocation tagId = ResourceLocation.m_135820_(trimmed.substring(1));
                    if (tagId != null) {
                        tags.add(TagKey.m_203882_(Registries.f_256747_, tagId));
                    }
                    continue;
                }

                ResourceLocation id = ResourceLocation.m_135820_(trimmed);
                if (id != null) {
                    ids.add(id);
                }
            }
            return ids.isEmpty() && tags.isEmpty() ? EMPTY : new SourceMatcher(Set.copyOf(ids), List.copyOf(tags));
        }

        /**
         * Matches the block id, then the id of the block's item unless it is Items.f_41852_, then
         * each tag, so an entry naming an item id also matches the block that supplies it.
         */
        private boolean matches(BlockState state) {
            if (this.ids.contains(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()))) {
                return true;
            }
            if (state.m_60734_().m_5456_() != Items.f_41852_ && this.ids.contains(BuiltInRegistries.f_257033_.m_7981_(state.m_60734_().m_5456_()))) {
                return true;
            }
            for (TagKey<Block> tag : this.tags) {
                if (state.m_204336_(tag)) {
                    return true;
                }
            }
            return false;
        }
    }
}
