// Stand-in for Create's KineticNetwork (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

/**
 * Kinetic block entities joined by rotation. Stress and capacity are per RPM on each member; the
 * network totals weight them by how fast each member turns. Members whose chunk has not loaded yet are
 * counted through the unloaded totals taken from a saved member.
 */
public class KineticNetwork {
    private static final Map<Object, Map<Long, KineticNetwork>> NETWORKS = new WeakHashMap<>();

    public Long id;
    public boolean initialized;
    /** Members turning the network, with the speed they generate. */
    public Map<KineticBlockEntity, Float> sources = new HashMap<>();
    /** Every member, with the speed it turns at (its stress weight). */
    public Map<KineticBlockEntity, Float> members = new HashMap<>();

    private float currentCapacity;
    private float currentStress;
    private float unloadedCapacity;
    private float unloadedStress;
    private int unloadedMembers;

    public KineticNetwork(Long id) {
        this.id = id;
    }

    /** The network of this id in the given level, created when missing. */
    public static KineticNetwork of(Object level, Long id) {
        return NETWORKS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(id, KineticNetwork::new);
    }

    static void forget(Object level, Long id) {
        Map<Long, KineticNetwork> map = NETWORKS.get(level);
        if (map != null) map.remove(id);
    }

    /** Takes the saved totals of the first loaded member as the totals of the unloaded rest. */
    public void initFromBE(KineticBlockEntity be) {
        if (initialized) return;
        unloadedCapacity = be.capacity;
        unloadedStress = be.stress;
        unloadedMembers = be.networkSize;
        currentCapacity = unloadedCapacity;
        currentStress = unloadedStress;
        initialized = true;
    }

    /** Adds a member loaded from disk without recalculating; its saved share leaves the unloaded totals. */
    public void addSilently(KineticBlockEntity be, float lastCapacity, float lastStress) {
        if (members.containsKey(be)) return;
        float speed = Math.abs(be.getTheoreticalSpeed());
        if (be.isSource()) {
            sources.put(be, be.getGeneratedSpeed());
            unloadedCapacity -= lastCapacity * Math.abs(be.getGeneratedSpeed());
        }
        unloadedStress -= lastStress * speed;
        members.put(be, speed);
        if (unloadedMembers > 0) unloadedMembers--;
        if (unloadedMembers == 0) {
            unloadedCapacity = 0;
            unloadedStress = 0;
        } else {
            unloadedCapacity = Math.max(0, unloadedCapacity);
            unloadedStress = Math.max(0, unloadedStress);
        }
    }

    public void add(KineticBlockEntity be) {
        if (members.containsKey(be)) return;
        if (be.isSource()) sources.put(be, be.getGeneratedSpeed());
        members.put(be, Math.abs(be.getTheoreticalSpeed()));
        initialized = true;
        updateNetwork();
    }

    public void updateCapacityFor(KineticBlockEntity be, float capacity) {
        // The capacity argument is ignored here, and the total is read from the sources; Create
        // stores the value passed.
        if (be.isSource()) sources.put(be, be.getGeneratedSpeed());
        else sources.remove(be);
        updateCapacity();
    }

    public void updateStressFor(KineticBlockEntity be, float stress) {
        // The stress argument is ignored here, and the total is read from the members; Create
        // stores the value passed.
        members.put(be, Math.abs(be.getTheoreticalSpeed()));
        updateStress();
    }

    public void remove(KineticBlockEntity be) {
        if (!members.containsKey(be)) return;
        members.remove(be);
        sources.remove(be);
        if (members.isEmpty()) {
            if (be.getLevel() != null) forget(be.getLevel(), id);
            return;
        }
        updateNetwork();
    }

    public void updateCapacity() {
        float newCapacity = calculateCapacity();
        if (newCapacity != currentCapacity) {
            currentCapacity = newCapacity;
            sync();
        }
    }

    public void updateStress() {
        float newStress = calculateStress();
        if (newStress != currentStress) {
            currentStress = newStress;
            sync();
        }
    }

    /** Recomputes both totals and tells every member. */
    public void updateNetwork() {
        currentCapacity = calculateCapacity();
        currentStress = calculateStress();
        sync();
    }

    public void sync() {
        for (KineticBlockEntity be : List.copyOf(members.keySet())) {
            be.updateFromNetwork(currentCapacity, currentStress, getSize());
        }
    }

    /** Sum of the capacity each source adds at the speed it generates, plus unloaded sources. */
    public float calculateCapacity() {
        float total = 0;
        for (KineticBlockEntity be : List.copyOf(members.keySet())) {
            if (!be.isSource()) continue;
            float speed = Math.abs(be.getGeneratedSpeed());
            sources.put(be, be.getGeneratedSpeed());
            total += be.calculateAddedStressCapacity() * speed;
        }
        return total + unloadedCapacity;
    }

    /** Sum of the stress each member applies at the speed it turns, plus unloaded members. */
    public float calculateStress() {
        float total = 0;
        for (KineticBlockEntity be : List.copyOf(members.keySet())) {
            float speed = Math.abs(be.getTheoreticalSpeed());
            members.put(be, speed);
            total += be.calculateStressApplied() * speed;
        }
        return total + unloadedStress;
    }

    public int getSize() {
        return unloadedMembers + members.size();
    }
}
