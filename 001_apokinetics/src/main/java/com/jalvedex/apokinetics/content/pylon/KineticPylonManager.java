/*
 * Keeps static, per-level records of which pylon effects are active and at what positions, which
 * kinetic networks each pylon is linked to, and a per-network cache of the strongest Eterna and
 * Arcana sources. Position queries (stressReduction, capacityBonus, quantaBonus, the level-based
 * sourceFor) scan the active effects that contain the target. Network queries go through
 * networkSources, which reuses the cached result or recalculates it and records member anchors as
 * it goes. Any change to effects or links evicts affected cache entries, or clears the whole
 * cache. A thread-local stack of gem owners lets currentQuantaBonus work without an entity
 * argument, so pushGemOwner and popGemOwner calls must be paired on the same thread.
 */
package com.jalvedex.apokinetics.content.pylon;

import com.jalvedex.apokinetics.config.AKConfig;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class KineticPylonManager {

    /**
     * Active effects per level, keyed by pylon position; levels are matched by identity, and a
     * level's inner map is dropped as soon as it becomes empty.
     */
    private static final Map<Level, Map<BlockPos, KineticPylonEffect>> ACTIVE =
        Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * Per level, per pylon position, per network (by identity): the member positions that anchor
     * the link. Compound updates lock on this map itself, which is the same lock its synchronized
     * wrapper uses, so they are atomic with its single calls.
     */
    private static final Map<Level, Map<BlockPos, Map<KineticNetwork, Set<BlockPos>>>> NETWORK_LINKS =
        Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * Cached source selections per network; entries are also dropped once a network key is no
     * longer strongly referenced, as WeakHashMap does.
     */
    private static final Map<KineticNetwork, CachedNetworkSources> NETWORK_SOURCES =
        Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Per-thread stack of entities whose gems are being evaluated; the top entry is the one
     * currentQuantaBonus reads.
     */
    private static final ThreadLocal<Deque<LivingEntity>> GEM_OWNERS =
        ThreadLocal.withInitial(ArrayDeque::new);

    private KineticPylonManager() {}

    /**
     * A null effect removes the pylon; otherwise the effect replaces any previous one at that
     * position.
     */
    public static void setEffect(Level level, BlockPos pos, @Nullable KineticPylonEffect effect) {
        if (level == null) return;
        Map<BlockPos, KineticPylonEffect> effects = ACTIVE.computeIfAbsent(level, l -> new HashMap<>());
        BlockPos immutable = pos.m_7949_();
        KineticPylonEffect previous;
        if (effect == null) {
            previous = effects.remove(immutable);
        } else {
            previous = effects.put(immutable, effect);
        }
        // Removing the last effect of a level drops the level entry, so ACTIVE.get returns null
        // for levels without pylons.
        if (effects.isEmpty()) {
            ACTIVE.remove(level);
        }
        // Any real change clears every cached network, since any network could have selected this
        // pylon; setting an equal effect keeps the cache.
        if (!Objects.equals(previous, effect)) {
            NETWORK_SOURCES.clear();
        }
        // Only removal drops the pylon's network links; replacing an effect keeps them.
        if (effect == null) {
            clearKineticNetworks(level, pos);
        }
    }

    /**
     * The linked networks are read before removal because setEffect with null deletes them, so
     * callers get the set that was linked just before.
     */
    public static Set<KineticNetwork> removeEffect(Level level, BlockPos pos) {
        Set<KineticNetwork> networks = kineticNetworksFor(level, pos);
        setEffect(level, pos, null);
        return networks;
    }

    public static void clearLevel(Level level) {
        if (level == null) return;

        boolean changed = ACTIVE.remove(level) != null;

        // NETWORK_LINKS is also mutated under this lock elsewhere, so its removal is done under
        // the same lock.
        synchronized (NETWORK_LINKS) {
            changed |= NETWORK_LINKS.remove(level) != null;
        }

        if (changed) {
            NETWORK_SOURCES.clear();
        }
    }

    /**
     * Records one anchor position for a pylon-network link, creating the nested maps on demand;
     * null arguments are ignored.
     */
    public static void rememberKineticNetwork(Level level, BlockPos pylonPos, KineticNetwork network, BlockPos anchorPos) {
        if (level == null || pylonPos == null || network == null || anchorPos == null) return;

        boolean changed;
        synchronized (NETWORK_LINKS) {
            Map<BlockPos, Map<KineticNetwork, Set<BlockPos>>> levelLinks =
                NETWORK_LINKS.computeIfAbsent(level, l -> new HashMap<>());
            Map<KineticNetwork, Set<BlockPos>> pylonLinks =
                levelLinks.computeIfAbsent(pylonPos.m_7949_(), p -> new IdentityHashMap<>());
            Set<BlockPos> anchors = pylonLinks.computeIfAbsent(network, n -> new HashSet<>());

            BlockPos immutableAnchor = anchorPos.m_7949_();
            // Configured limit, raised to at least 1 when the setting is zero or negative.
            int maxAnchors = Math.max(1, AKConfig.KINETIC_PYLON_MAX_ANCHORS_PER_NETWORK.get());
            // An anchor already present or a full set counts as no change: with a limit of 2 and
            // anchors {A, B}, adding C is ignored and the cache is left alone.
            changed = anchors.contains(immutableAnchor) ? false : anchors.size() < maxAnchors && anchors.add(immutableAnchor);
        }

        if (changed) {
            NETWORK_SOURCES.remove(network);
        }
    }

    /**
     * Replaces every link of one pylon with a fresh copy of the given map, and returns the
     * networks whose anchor sets changed so callers can refresh them.
     */
    public static Set<KineticNetwork> replaceKineticNetworkLinks(
        Level level,
        BlockPos pylonPos,
        Map<KineticNetwork, Set<BlockPos>> replacements
    ) {
        Set<KineticNetwork> affected = Collections.newSetFromMap(new IdentityHashMap<>());
        if (level == null || pylonPos == null) return affected;

        Map<KineticNetwork, Set<BlockPos>> copied = new IdentityHashMap<>();
        int maxAnchors = Math.max(1, AKConfig.KINETIC_PYLON_MAX_ANCHORS_PER_NETWORK.get());
        if (replacements != null) {
            for (Map.Entry<KineticNetwork, Set<BlockPos>> entry : replacements.entrySet()) {
                KineticNetwork network = entry.getKey();
                Set<BlockPos> anchors = entry.getValue();
                if (network == null || anchors == null || anchors.isEmpty()) continue;

                Set<BlockPos> anchorCopies = new HashSet<>();
                for (BlockPos anchor : anchors) {
                    // Null anchors are skipped, and at most maxAnchors are kept; the input set's
                    // iteration order decides which ones survive.
                    if (anchor == null || anchorCopies.size() >= maxAnchors) continue;

                    anchorCopies.add(anchor.m_7949_());
                }
                if (!anchorCopies.isEmpty()) {
                    copied.put(network, anchorCopies);
                }
            }
        }

        synchronized (NETWORK_LINKS) {
            Map<BlockPos, Map<KineticNetwork, Set<BlockPos>>> levelLinks = NETWORK_LINKS.get(level);
            Map<KineticNetwork, Set<BlockPos>> previous =
                levelLinks == null ? null : levelLinks.get(pylonPos);
            if (previous != null) {
                // A previous network that is missing from the new map compares against null and
                // counts as affected. For example, previous {N1:{A}} and new {N1:{A}, N2:{B}}
                // affect only N2.
                for (Map.Entry<KineticNetwork, Set<BlockPos>> entry : previous.entrySet()) {
                    if (!Objects.equals(entry.getValue(), copied.get(entry.getKey()))) {
                        affected.add(entry.getKey());
                    }
                }
            }
            for (Map.Entry<KineticNetwork, Set<BlockPos>> entry : copied.entrySet()) {
                if (previous == null || !Objects.equals(entry.getValue(), previous.get(entry.getKey()))) {
                    affected.add(entry.getKey());
                }
            }
            // Identical links return early without touching the stored map or the cache.
            if (affected.isEmpty()) return affected;

            // An empty replacement deletes the pylon entry, and the level entry too when nothing
            // else remains.
            if (copied.isEmpty()) {
                if (levelLinks != null) {
                    levelLinks.remove(pylonPos);
                    if (levelLinks.isEmpty()) NETWORK_LINKS.remove(level);
                }
            } else {
                if (levelLinks == null) {
                    levelLinks = new HashMap<>();
                    NETWORK_LINKS.put(level, levelLinks);
                }
                levelLinks.put(pylonPos.m_7949_(), copied);
            }
        }

        for (KineticNetwork network : affected) {
            NETWORK_SOURCES.remove(network);
        }
        return affected;
    }

    /**
     * Returns a new identity-based set, so callers may modify it without touching the stored
     * links; it is empty for null arguments or unknown pylons.
     */
    public static Set<KineticNetwork> kineticNetworksFor(Level level, BlockPos pylonPos) {
        Set<KineticNetwork> result = Collections.newSetFromMap(new IdentityHashMap<>());
        if (level == null || pylonPos == null) return result;

        synchronized (NETWORK_LINKS) {
            Map<BlockPos, Map<KineticNetwork, Set<BlockPos>>> levelLinks = NETWORK_LINKS.get(level);
            if (levelLinks != null) {
                Map<KineticNetwork, Set<BlockPos>> pylonLinks = levelLinks.get(pylonPos);
                if (pylonLinks != null) {
                    result.addAll(pylonLinks.keySet());
                }
            }
        }
        return result;
    }

    /**
     * Removes one member position from this network's anchors under every pylon in every level,
     * pruning anchor sets, pylon maps and level maps that end up empty.
     */
    public static void invalidateKineticNetworkMember(KineticNetwork network, BlockPos memberPos) {
        if (network == null || memberPos == null) return;

        boolean changed = false;
        synchronized (NETWORK_LINKS) {
            Iterator<Map.Entry<Level, Map<BlockPos, Map<KineticNetwork, Set<BlockPos>>>>> levelIterator =
                NETWORK_LINKS.entrySet().iterator();
            while (levelIterator.hasNext()) {
                Map<BlockPos, Map<KineticNetwork, Set<BlockPos>>> levelLinks = levelIterator.next().getValue();
                Iterator<Map.Entry<BlockPos, Map<KineticNetwork, Set<BlockPos>>>> pylonIterator =
                    levelLinks.entrySet().iterator();
                while (pylonIterator.hasNext()) {
                    Map<KineticNetwork, Set<BlockPos>> pylonLinks = pylonIterator.next().getValue();
                    Set<BlockPos> anchors = pylonLinks.get(network);
                    if (anchors != null && anchors.remove(memberPos)) {
                        changed = true;
                        if (anchors.isEmpty()) {
                            pylonLinks.remove(network);
                        }
                    }
                    if (pylonLinks.isEmpty()) {
                        pylonIterator.remove();
                    }
                }
                if (levelLinks.isEmpty()) {
                    levelIterator.remove();
                }
            }
        }

        // This network's cache entry is always evicted; if any anchor was removed, the whole cache
        // is cleared, because other networks may have lost or gained a pylon.
        NETWORK_SOURCES.remove(network);
        if (changed) {
            NETWORK_SOURCES.clear();
        }
    }

    public static void invalidateNetworkCache(KineticNetwork network) {
        if (network == null) return;
        NETWORK_SOURCES.remove(network);
    }

    /**
     * True when the pylon has any recorded anchors for this network; calculateNetworkSources uses
     * it to keep a linked pylon even when no current member lies inside its area.
     */
    public static boolean isKineticNetworkLinked(Level level, BlockPos pylonPos, KineticNetwork network) {
        if (level == null || pylonPos == null || network == null) return false;

        synchronized (NETWORK_LINKS) {
            Map<BlockPos, Map<KineticNetwork, Set<BlockPos>>> levelLinks = NETWORK_LINKS.get(level);
            Map<KineticNetwork, Set<BlockPos>> pylonLinks =
                levelLinks == null ? null : levelLinks.get(pylonPos);
            return pylonLinks != null && pylonLinks.containsKey(network);
        }
    }

    /**
     * Drops every link of one pylon; the whole cache is cleared only when links actually existed.
     */
    private static void clearKineticNetworks(Level level, BlockPos pylonPos) {
        boolean changed = false;
        synchronized (NETWORK_LINKS) {
            Map<BlockPos, Map<KineticNetwork, Set<BlockPos>>> levelLinks = NETWORK_LINKS.get(level);
            if (levelLinks != null) {
                changed = levelLinks.remove(pylonPos) != null;
                if (levelLinks.isEmpty()) NETWORK_LINKS.remove(level);
            }
        }
        if (changed) {
            NETWORK_SOURCES.clear();
        }
    }

    public static Optional<KineticPylonEffect> effectAt(Level level, BlockPos pos) {
        Map<BlockPos, KineticPylonEffect> effects = ACTIVE.get(level);
        if (effects == null) return Optional.empty();
        return Optional.ofNullable(effects.get(pos));
    }

    public static double stressReduction(Level level, BlockPos target) {
        return combinedBonus(level, target, Energy.ETERNA);
    }

    public static double capacityBonus(Level level, BlockPos target) {
        return combinedBonus(level, target, Energy.ARCANA);
    }

    /**
     * Only players get a Quanta bonus; the bonus is looked up from the entity's own level and
     * position.
     */
    public static double quantaBonus(LivingEntity entity) {
        if (!(entity instanceof Player)) return 0;
        return combinedBonus(entity.m_9236_(), entity.m_20183_(), Energy.QUANTA);
    }

    /**
     * Reads the top of this thread's owner stack; with no owner pushed, the bonus is 0.
     */
    public static double currentQuantaBonus() {
        Deque<LivingEntity> owners = GEM_OWNERS.get();
        return owners.isEmpty() ? 0 : quantaBonus(owners.peek());
    }

    public static void pushGemOwner(@Nullable LivingEntity entity) {
        if (entity != null) GEM_OWNERS.get().push(entity);
    }

    /**
     * Normally pops the matching top entry. Out-of-order pops remove the nearest matching entry by
     * identity, so pushing A and B and then popping A leaves B. An empty stack removes the
     * thread-local value altogether.
     */
    public static void popGemOwner(@Nullable LivingEntity entity) {
        if (entity == null) return;
        Deque<LivingEntity> owners = GEM_OWNERS.get();
        if (owners.peek() == entity) {
            owners.pop();
        } else {
            for (Iterator<LivingEntity> it = owners.iterator(); it.hasNext();) {
                if (it.next() == entity) {
                    it.remove();
                    break;
                }
            }
        }
        if (owners.isEmpty()) GEM_OWNERS.remove();
    }

    /**
     * Position-based lookup that ignores network links; the bonus is clamped to at least 0 in the
     * returned Source.
     */
    public static Optional<Source> sourceFor(Level level, BlockPos target, Energy energy) {
        Map<BlockPos, KineticPylonEffect> effects = ACTIVE.get(level);
        if (effects == null || effects.isEmpty()) return Optional.empty();

        KineticPylonEffect bestEffect = bestEffect(effects, target, energy);
        if (bestEffect == null) return Optional.empty();

        return Optional.of(new Source(bestEffect.pos(), Math.max(0, bestEffect.bonus(energy)),
            bestEffect.stat(energy), bestEffect.maxPower(energy)));
    }

    /**
     * Quanta and block entities without a level give no source; hasNetwork is checked first, so
     * getOrCreateNetwork is only called when it reports a network.
     */
    public static Optional<Source> sourceFor(KineticBlockEntity target, Energy energy) {
        if (target == null || target.m_58904_() == null || energy == Energy.QUANTA) {
            return Optional.empty();
        }
        if (!target.hasNetwork()) return Optional.empty();

        KineticNetwork network = target.getOrCreateNetwork();
        if (network == null) return Optional.empty();

        return networkSources(network).source(energy);
    }

    public static Optional<Source> sourceFor(KineticNetwork network, Energy energy) {
        if (network == null || energy == Energy.QUANTA) return Optional.empty();
        return networkSources(network).source(energy);
    }

    /**
     * Level is taken from the first member that has one; a network with no members or no placed
     * member yields the shared EMPTY result.
     */
    public static NetworkSources networkSources(KineticNetwork network) {
        if (network == null || network.members == null || network.members.isEmpty()) {
            return NetworkSources.EMPTY;
        }

        Level level = null;
        for (KineticBlockEntity member : network.members.keySet()) {
            if (member.m_58904_() == null) continue;
            level = member.m_58904_();
            break;
        }
        if (level == null) return NetworkSources.EMPTY;

        long gameTime = level.m_46467_();
        CachedNetworkSources cached = NETWORK_SOURCES.get(network);
        // The cache is reused only while both the value from m_46467_ and the member count match.
        // A network that changes size within the same value is therefore recalculated.
        if (cached != null && cached.gameTime == gameTime && cached.memberCount == network.members.size()) {
            return cached.sources;
        }

        // The put happens after calculation, so the evictions that rememberKineticNetwork triggers
        // during the calculation cannot discard the new entry.
        NetworkSources sources = calculateNetworkSources(network, level);
        NETWORK_SOURCES.put(network, new CachedNetworkSources(gameTime, network.members.size(), sources));
        return sources;
    }

    /**
     * Chooses, independently for Eterna and Arcana, the strongest active effect that touches the
     * network.
     */
    private static NetworkSources calculateNetworkSources(KineticNetwork network, Level level) {
        Map<BlockPos, KineticPylonEffect> effects = ACTIVE.get(level);
        if (effects == null || effects.isEmpty()) return NetworkSources.EMPTY;

        Selection eterna = null;
        Selection arcana = null;

        for (KineticPylonEffect effect : effects.values()) {
            // A pylon stays a candidate through an earlier link even when no current member is
            // inside its area; its distance then stays at Double.MAX_VALUE, so it loses ties to
            // pylons that contain a member.
            boolean touchesNetwork = isKineticNetworkLinked(level, effect.pos(), network);
            double closestDistance = Double.MAX_VALUE;
            for (KineticBlockEntity member : network.members.keySet()) {
                // Skips members from another level and members whose position now holds a
                // different block entity in the level.
                if (member.m_58904_() != level || level.m_7702_(member.m_58899_()) != member) continue;
                BlockPos memberPos = member.m_58899_();
                if (!effect.contains(memberPos)) continue;

                touchesNetwork = true;
                // Each contained member is stored as an anchor, up to the configured limit, so the
                // link survives later recalculations.
                rememberKineticNetwork(level, effect.pos(), network, memberPos);
                closestDistance = Math.min(closestDistance, effect.pos().m_123331_(memberPos));
            }

            if (touchesNetwork) {
                eterna = selectStronger(eterna, effect, Energy.ETERNA, closestDistance);
                arcana = selectStronger(arcana, effect, Energy.ARCANA, closestDistance);
            }
        }

        return new NetworkSources(source(eterna, Energy.ETERNA), source(arcana, Energy.ARCANA));
    }

    private static @Nullable Selection selectStronger(
        @Nullable Selection current,
        KineticPylonEffect candidate,
        Energy energy,
        double distance
    ) {
        if (!candidate.active(energy)) return current;

        double bonus = Math.max(0, candidate.bonus(energy));
        if (bonus <= 0.0) return current;
        // Keep the current pick unless the candidate is stronger, closer at equal strength, or wins the position tie-break
        if (current != null && !(bonus > current.bonus)
            && (bonus != current.bonus
                || (!(distance < current.distance)
                    && (distance != current.distance || candidate.pos().compareTo(current.effect.pos()) >= 0)))) {
            return current;
        }
        // Candidate replaces the current pick. For example, two pylons with bonus 0.2, both at
        // distance 4: the one whose position compares lower wins, regardless of map iteration
        // order.
        return new Selection(candidate, bonus, distance);
    }

    private static Optional<Source> source(@Nullable Selection selection, Energy energy) {
        if (selection == null) return Optional.empty();
        KineticPylonEffect effect = selection.effect;
        return Optional.of(new Source(effect.pos(), selection.bonus, effect.stat(energy), effect.maxPower(energy)));
    }

    private static double combinedBonus(Level level, BlockPos target, Energy energy) {
        if (level == null || target == null) return 0;

        Map<BlockPos, KineticPylonEffect> effects = ACTIVE.get(level);
        if (effects == null || effects.isEmpty()) return 0;

        KineticPylonEffect bestEffect = bestEffect(effects, target, energy);
        return bestEffect == null ? 0 : Math.max(0, bestEffect.bonus(energy));
    }

    /**
     * Unlike selectStronger there is no position tie-break: with equal bonus and equal distance,
     * the first effect in map iteration order is kept. Because highest starts at 0, effects with
     * no positive bonus are never chosen.
     */
    private static @Nullable KineticPylonEffect bestEffect(
        Map<BlockPos, KineticPylonEffect> effects,
        BlockPos target,
        Energy energy
    ) {
        double highest = 0;
        double bestDistance = Double.MAX_VALUE;
        KineticPylonEffect bestEffect = null;

        for (KineticPylonEffect effect : effects.values()) {
            if (!effect.active(energy) || !effect.contains(target)) continue;

            double bonus = Math.max(0, effect.bonus(energy));
            if (bonus <= 0.0) continue;

            double distance = effect.pos().m_123331_(target);
            if (bonus > highest || (bonus == highest && distance < bestDistance)) {
                highest = bonus;
                bestDistance = distance;
                bestEffect = effect;
            }
        }
        return bestEffect;
    }

    public enum Energy {
        ETERNA,
        ARCANA,
        QUANTA
    }

    public record Source(BlockPos pos, double bonus, float stat, boolean maxPower) {
    }

    /**
     * Both builders clamp the bonus in each Source to at least 0; QUANTA never has a network
     * source.
     */
    public record NetworkSources(Optional<Source> eterna, Optional<Source> arcana) {

        private static final NetworkSources EMPTY = new NetworkSources(Optional.empty(), Optional.empty());

        public Optional<Source> source(Energy energy) {
            return switch (energy) {
                case ETERNA -> eterna;
                case ARCANA -> arcana;
                case QUANTA -> Optional.empty();
            };
        }
    }

    private record Selection(KineticPylonEffect effect, double bonus, double distance) {
    }

    /**
     * Key fields for cache validity, compared in networkSources against the current value from
     * m_46467_ and the member count.
     */
    private record CachedNetworkSources(long gameTime, int memberCount, NetworkSources sources) {
    }
}
