/*
 * Builds a server-side report of the kinetic machines around a player and sends it to that
 * player's client as one packet. scanAndSend reads the radius and block budget from config. scan
 * collects kinetic block entities from loaded chunks, splits them into networks, and turns each
 * network into a NetworkSnapshot holding a status, totals and per-machine entries. Machines on a
 * live network are grouped by their network id, and machines without one are joined by a
 * breadth-first walk over kinetic connections. Each reading combines speed, pylon-adjusted stress,
 * inventory, fluid, redstone, heat and process diagnostics, and belt or chain conveyor segments
 * are folded into one entry each.
 */
package com.jalvedex.apokinetics.content.scanner;

import com.jalvedex.apokinetics.config.AKConfig;
import com.jalvedex.apokinetics.content.pylon.KineticPylonManager;
import com.jalvedex.apokinetics.content.pylon.KineticPylonStressMath;
import com.jalvedex.apokinetics.network.AKNetwork;
import com.jalvedex.apokinetics.network.ClientboundFactoryScannerPacket;
import com.jalvedex.apokinetics.util.ForgeCapabilityHelper;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.mixer.MechanicalMixerBlockEntity;
import com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity;
import com.simibubi.create.content.kinetics.press.PressingBehaviour;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

/**
 * Stateless holder of static scan helpers; the private constructor below stops anyone creating an
 * instance.
 */
public final class FactoryScannerServer {
    /**
     * A speed whose absolute value is at or below this counts as stopped, so readMachine treats
     * 0.0005 rpm as unpowered.
     */
    private static final float SPEED_EPSILON = 0.001f;
    // Blocks whose connected segments are merged into a single entry in the scanner output.
    private static final Set<ResourceLocation> CONNECTED_ENTRY_BLOCKS = Set.of(
            new ResourceLocation("create:belt"),
            new ResourceLocation("create:chain_conveyor")
    );

    private FactoryScannerServer() {
    }

    /**
     * Runs one scan around the player's position and sends the result. The radius is raised to at
     * least 1, so a config value of 0 or less still scans a small area, but the block budget is
     * passed on unchanged.
     */
    public static void scanAndSend(ServerPlayer player) {
        int radius = Math.max(1, AKConfig.FACTORY_SCANNER_RADIUS.get());
        int maxScannedBlocks = AKConfig.FACTORY_SCANNER_MAX_SCANNED_BLOCKS.get();
        FactoryScannerSnapshot snapshot = scan(player.m_284548_(), player.m_20183_(), radius, maxScannedBlocks);
        AKNetwork.sendToPlayer(player, new ClientboundFactoryScannerPacket(snapshot));
    }

    /**
     * Does the scanning work without any networking. When no kinetic block entity is found it
     * returns the empty snapshot, which still reports how many block entities were examined.
     */
    static FactoryScannerSnapshot scan(ServerLevel level, BlockPos origin, int radius, int maxScannedBlocks) {
        ScanResult scanResult = collectKinetics(level, origin, radius, maxScannedBlocks);
        if (scanResult.machines.isEmpty()) {
            return FactoryScannerSnapshot.empty(radius, scanResult.scannedBlocks);
        }

        List<NetworkGroup> groups = groupNetworks(scanResult.machines, origin);
        List<FactoryScannerSnapshot.NetworkSnapshot> snapshots = new ArrayList<>();
        // Networks are numbered from 1 in the sorted order from groupNetworks, so the group with
        // the nearest machine gets index 1.
        int index = 1;
        for (NetworkGroup group : groups) {
            snapshots.add(buildNetworkSnapshot(level, origin, group.machines, index++));
        }

        // The machine count covers every kinetic block entity found, before belt or chain segments
        // are merged, so it can be larger than the number of listed entries.
        return new FactoryScannerSnapshot(radius, scanResult.scannedBlocks, scanResult.machines.size(), snapshots);
    }

    /**
     * Walks every block entity in the loaded chunks that cover the square around origin and keeps
     * the kinetic ones within the radius. scanned counts every block entity examined, including
     * ones out of range or not kinetic, so the budget limits work done rather than machines found.
     */
    private static ScanResult collectKinetics(ServerLevel level, BlockPos origin, int radius, int maxScannedBlocks) {
        // Squaring once lets each position be compared without a square root; radius 16 gives 256.
        int radiusSq = radius * radius;
        int scanned = 0;
        List<KineticBlockEntity> machines = new ArrayList<>();

        // Chunk bounds use only the x and z extremes, so there is no height limit at this stage
        // apart from the per-position radius test.
        int minChunkX = SectionPos.m_123171_(origin.m_123341_() - radius);
        int maxChunkX = SectionPos.m_123171_(origin.m_123341_() + radius);
        int minChunkZ = SectionPos.m_123171_(origin.m_123343_() - radius);
        int maxChunkZ = SectionPos.m_123171_(origin.m_123343_() + radius);

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                // Only already loaded chunks are inspected.
                LevelChunk levelChunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                if (levelChunk == null) {
                    continue;
                }

                for (BlockEntity blockEntity : levelChunk.m_62954_().values()) {
                    // The check comes before the increment, so scanned never passes the budget.
                    // With a budget of 0 or less the first block entity ends the scan and the
                    // result reports 0 scanned. Machines already collected are kept when the
                    // budget runs out.
                    if (scanned >= maxScannedBlocks) {
                        return new ScanResult(scanned, machines);
                    }
                    scanned++;

                    BlockPos pos = blockEntity.m_58899_();
                    // The chunks cover a square, so positions in the corners beyond the radius are
                    // dropped here by comparing against the squared radius.
                    if (pos.m_123331_(origin) > radiusSq) {
                        continue;
                    }
                    if (blockEntity instanceof KineticBlockEntity kineticBlockEntity) {
                        machines.add(kineticBlockEntity);
                    }
                }
            }
        }

        return new ScanResult(scanned, machines);
    }

    /**
     * Splits machines into groups and orders the groups by how close their nearest member is to
     * origin.
     */
    private static List<NetworkGroup> groupNetworks(List<KineticBlockEntity> machines, BlockPos origin) {
        // LinkedHashMap keeps live networks in the order their first machine was found, and the
        // stable sort below keeps that order for ties.
        Map<Long, List<KineticBlockEntity>> liveGroups = new LinkedHashMap<>();
        // Keyed by position so the flood fill can look up neighbours; a second entity at the same
        // position would replace the first.
        Map<BlockPos, KineticBlockEntity> idleByPos = new HashMap<>();

        for (KineticBlockEntity machine : machines) {
            if (machine.hasNetwork()) {
                // Every member of a live network shares the same network value, so these machines
                // are grouped without walking their connections.
                liveGroups.computeIfAbsent(machine.network, ignored -> new ArrayList<>()).add(machine);
            } else {
                idleByPos.put(machine.m_58899_(), machine);
            }
        }

        List<NetworkGroup> groups = new ArrayList<>();
        for (List<KineticBlockEntity> group : liveGroups.values()) {
            groups.add(new NetworkGroup(group, nearestDistanceSq(group, origin)));
        }

        // Machines without a network are grouped by flood-filling over kinetic connections.
        Set<BlockPos> visitedIdle = new HashSet<>();
        for (KineticBlockEntity machine : idleByPos.values()) {
            BlockPos start = machine.m_58899_();
            // A position already reached by an earlier fill is skipped, so each idle machine ends
            // up in exactly one group.
            if (!visitedIdle.add(start)) {
                continue;
            }

            List<KineticBlockEntity> group = new ArrayList<>();
            Queue<KineticBlockEntity> queue = new ArrayDeque<>();
            queue.add(machine);

            // Breadth-first walk. A neighbour is marked visited when it is queued, not when it is
            // removed, so it can never be queued twice.
            while (!queue.isEmpty()) {
                KineticBlockEntity current = queue.remove();
                group.add(current);

                // Positions missing from idleByPos are ignored, which keeps an idle group from
                // reaching machines on live networks or outside the scan.
                for (BlockPos neighbourPos : potentialNeighbourLocations(current)) {
                    KineticBlockEntity neighbour = idleByPos.get(neighbourPos);
                    if (neighbour == null || visitedIdle.contains(neighbourPos)) {
                        continue;
                    }
                    // The connection is tested in both directions because Create's check may
                    // report a link from only one side.
                    if (isConnected(current, neighbour)) {
                        visitedIdle.add(neighbourPos);
                        queue.add(neighbour);
                    }
                }
            }

            groups.add(new NetworkGroup(group, nearestDistanceSq(group, origin)));
        }

        // List.sort is stable, so groups at equal distance keep their earlier order, with live
        // networks ahead of idle ones.
        groups.sort(Comparator.comparingDouble(NetworkGroup::nearestDistanceSq));
        return groups;
    }

    /**
     * Lists positions that might carry rotation from this machine: each of the six adjacent
     * positions that passes the level check, plus any extra positions the block adds. A machine
     * with no level, or whose own position fails the same check, gets an empty list and so has no
     * neighbours in either flood fill.
     */
    private static List<BlockPos> potentialNeighbourLocations(KineticBlockEntity machine) {
        Level level = machine.m_58904_();
        List<BlockPos> neighbours = new ArrayList<>();
        BlockPos pos = machine.m_58899_();
        if (level == null || !level.m_46749_(pos)) {
            return neighbours;
        }

        for (Direction direction : Direction.values()) {
            BlockPos relative = pos.m_121945_(direction);
            if (level.m_46749_(relative)) {
                neighbours.add(relative);
            }
        }

        BlockState blockState = machine.m_58900_();
        // For blocks implementing IRotate, the list is passed to addPropagationLocations and its
        // return value is used in its place; other blocks keep only the faces.
        if (blockState.m_60734_() instanceof IRotate rotate) {
            return machine.addPropagationLocations(rotate, blockState, neighbours);
        }
        return neighbours;
    }

    /**
     * Both flood fills use this symmetric wrapper.
     */
    private static boolean isConnected(KineticBlockEntity from, KineticBlockEntity to) {
        return RotationPropagator.isConnected(from, to) || RotationPropagator.isConnected(to, from);
    }

    /**
     * Returns the smallest distance value to origin among the machines. An empty list gives 0.0
     * rather than Double.MAX_VALUE, so such a group would sort first.
     */
    private static double nearestDistanceSq(List<KineticBlockEntity> machines, BlockPos origin) {
        double nearest = Double.MAX_VALUE;
        for (KineticBlockEntity machine : machines) {
            nearest = Math.min(nearest, machine.m_58899_().m_123331_(origin));
        }
        return nearest == Double.MAX_VALUE ? 0.0d : nearest;
    }

    /**
     * Reads each machine in a group once and adds the readings into network totals. Average rpm is
     * taken over absolute speeds so opposite directions don't cancel: readings of 64 and -32
     * average to 48. Stress used and capacity are sums of the pylon-adjusted values for each
     * machine.
     */
    private static FactoryScannerSnapshot.NetworkSnapshot buildNetworkSnapshot(ServerLevel level, BlockPos origin,
                                                                               List<KineticBlockEntity> machines,
                                                                               int index) {
        List<MachineReading> readings = new ArrayList<>();
        int poweredCount = 0;
        int idleCount = 0;
        boolean anyOverstressed = false;
        float rpmSum = 0.0f;
        double stressUsed = 0.0d;
        double stressCapacity = 0.0d;
        Map<BlockPos, KineticBlockEntity> machinesByPos = new HashMap<>();

        for (KineticBlockEntity machine : machines) {
            // Kept so that merged belt or chain entries can look up the live entity to check
            // connections.
            machinesByPos.put(machine.m_58899_(), machine);
            MachineReading reading = readMachine(level, machine, machine.m_58899_().m_123331_(origin));
            readings.add(reading);
            if (reading.powered()) {
                poweredCount++;
            } else {
                idleCount++;
            }
            // A single overstressed machine is enough to mark the whole network overstressed.
            anyOverstressed |= reading.state() == FactoryScannerSnapshot.MachineState.OVERSTRESSED;
            rpmSum += Math.abs(reading.rpm());
            stressUsed += reading.stressUsed();
            stressCapacity += reading.capacityContribution();
        }

        // A small tolerance keeps rounding noise from flagging a balanced network as overstressed.
        FactoryScannerSnapshot.NetworkStatus status;
        // With capacity 1000, usage of 1000.5 stays stable and 1001.5 is overstressed. With zero
        // capacity, only a machine's own state can mark the network overstressed.
        if (anyOverstressed || stressCapacity > 0.0d && stressUsed > stressCapacity * 1.001d) {
            status = FactoryScannerSnapshot.NetworkStatus.OVERSTRESSED;
        } else if (poweredCount == 0) {
            status = FactoryScannerSnapshot.NetworkStatus.IDLE;
        } else {
            status = FactoryScannerSnapshot.NetworkStatus.STABLE;
        }

        // The average is taken over every reading, idle ones included, before belt segments are
        // merged.
        float averageRpm = readings.isEmpty() ? 0.0f : rpmSum / readings.size();
        // Sorting nearest-first sets the order of the output entries and decides which reading
        // represents a merged entry.
        readings.sort(Comparator.comparingDouble(MachineReading::distanceSq));
        List<FactoryScannerSnapshot.MachineSnapshot> machineSnapshots = aggregateMachineSnapshots(readings, machinesByPos);

        return new FactoryScannerSnapshot.NetworkSnapshot(
                index,
                status,
                readings.size(),
                poweredCount,
                idleCount,
                averageRpm,
                stressUsed,
                stressCapacity,
                machineSnapshots
        );
    }

    /**
     * Turns readings into output entries. Most blocks get one entry each, but belt and chain
     * conveyor readings are merged with connected readings of the same block id into one entry
     * whose count and positions cover every member. The visited set is shared across calls, so a
     * segment that is already merged never starts or joins another entry.
     */
    private static List<FactoryScannerSnapshot.MachineSnapshot> aggregateMachineSnapshots(List<MachineReading> readings,
                                                                                          Map<BlockPos, KineticBlockEntity> machinesByPos) {
        Map<BlockPos, MachineReading> byPos = new HashMap<>();
        for (MachineReading reading : readings) {
            byPos.put(reading.blockPos(), reading);
        }

        Set<BlockPos> visited = new HashSet<>();
        List<FactoryScannerSnapshot.MachineSnapshot> snapshots = new ArrayList<>();
        for (MachineReading reading : readings) {
            if (!visited.add(reading.blockPos())) {
                continue;
            }
            if (!CONNECTED_ENTRY_BLOCKS.contains(reading.blockId())) {
                snapshots.add(toMachineSnapshot(reading, 1, List.of(reading.blockPos())));
                continue;
            }

            List<MachineReading> connected = collectConnectedReadings(reading, byPos, machinesByPos, visited);
            connected.sort(Comparator.comparingDouble(MachineReading::distanceSq));
            // After sorting, index 0 is the segment nearest origin. Its own values, not sums, fill
            // the merged entry, while the count and positions cover all segments.
            MachineReading representative = connected.get(0);
            snapshots.add(toMachineSnapshot(representative, connected.size(),
                    connected.stream().map(MachineReading::blockPos).toList()));
        }
        return snapshots;
    }

    /**
     * Breadth-first walk from start over readings with the same block id. Neighbour positions come
     * from the machine's propagation locations when its entity is known, and from the six faces
     * otherwise. The caller must already have added start to visited; each neighbour is claimed
     * through visited.add before it is queued.
     */
    private static List<MachineReading> collectConnectedReadings(MachineReading start,
                                                                 Map<BlockPos, MachineReading> byPos,
                                                                 Map<BlockPos, KineticBlockEntity> machinesByPos,
                                                                 Set<BlockPos> visited) {
        List<MachineReading> connected = new ArrayList<>();
        Queue<MachineReading> queue = new ArrayDeque<>();
        queue.add(start);

        while (!queue.isEmpty()) {
            MachineReading current = queue.remove();
            connected.add(current);

            KineticBlockEntity currentMachine = machinesByPos.get(current.blockPos());
            List<BlockPos> neighbourPositions;
            // Fallback for a reading whose position has no entry in machinesByPos.
            if (currentMachine == null) {
                neighbourPositions = new ArrayList<>();
                for (Direction direction : Direction.values()) {
                    neighbourPositions.add(current.blockPos().m_121945_(direction));
                }
            } else {
                neighbourPositions = potentialNeighbourLocations(currentMachine);
            }

            for (BlockPos neighbourPos : neighbourPositions) {
                MachineReading neighbour = byPos.get(neighbourPos);
                if (neighbour == null || !neighbour.blockId().equals(start.blockId())) {
                    continue;
                }
                KineticBlockEntity neighbourMachine = machinesByPos.get(neighbourPos);
                // When either entity is missing, being next to each other with a matching id is
                // enough; otherwise the pair must also be kinetically connected. visited.add comes
                // last, so a position is claimed only when it is actually queued.
                if ((currentMachine == null || neighbourMachine == null || isConnected(currentMachine, neighbourMachine))
                        && visited.add(neighbourPos)) {
                    queue.add(neighbour);
                }
            }
        }

        return connected;
    }

    /**
     * Copies a reading into the client-facing snapshot, dropping the sign of both rpm values.
     */
    private static FactoryScannerSnapshot.MachineSnapshot toMachineSnapshot(MachineReading reading, int count,
                                                                            List<BlockPos> blockPositions) {
        return new FactoryScannerSnapshot.MachineSnapshot(
                reading.blockPos(),
                reading.blockId(),
                count,
                blockPositions,
                Math.abs(reading.rpm()),
                Math.abs(reading.theoreticalRpm()),
                reading.powered(),
                reading.source(),
                reading.state(),
                reading.stressImpact(),
                reading.stressUsed(),
                reading.capacityContribution(),
                reading.progress(),
                reading.processKey(),
                reading.itemSlots(),
                reading.occupiedItemSlots(),
                reading.fluidTanks(),
                reading.fluidAmount(),
                reading.fluidCapacity(),
                reading.redstonePowered(),
                reading.heatKey(),
                reading.diagnosisKey()
        );
    }

    /**
     * Builds one reading from a machine. Stress used is the machine's impact, reduced by any
     * eterna pylon bonus, times its absolute theoretical speed: an impact of 4 at 32 theoretical
     * rpm gives 128. Capacity is the added capacity times absolute generated speed, then raised by
     * any arcana bonus.
     */
    private static MachineReading readMachine(ServerLevel level, KineticBlockEntity machine, double distanceSq) {
        BlockState state = machine.m_58900_();
        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        float rpm = machine.getSpeed();
        float theoreticalRpm = machine.getTheoreticalSpeed();
        boolean powered = Math.abs(rpm) > SPEED_EPSILON;
        boolean theoreticalPower = Math.abs(theoreticalRpm) > SPEED_EPSILON;
        // Overstress is also inferred when a machine on a network should turn but reads as
        // stopped. A machine at 64 theoretical rpm, 0 actual rpm and with a network counts as
        // overstressed even if its own flag is false.
        boolean overstressed = machine.isOverStressed() || theoreticalPower && !powered && machine.hasNetwork();
        boolean speedRequirementFulfilled = safeSpeedRequirementFulfilled(machine);
        // A machine with no pylon source of either kind uses a bonus of 0.0.
        double eternaReduction = KineticPylonManager.sourceFor(machine, KineticPylonManager.Energy.ETERNA)
                .map(KineticPylonManager.Source::bonus)
                .orElse(0.0d);
        double arcanaBonus = KineticPylonManager.sourceFor(machine, KineticPylonManager.Energy.ARCANA)
                .map(KineticPylonManager.Source::bonus)
                .orElse(0.0d);
        double stressImpact = KineticPylonStressMath.applyEternaReduction(safeStressImpact(machine), eternaReduction);
        // Theoretical rather than actual speed is used, so a stalled machine still reports its
        // demand.
        double stressUsed = stressImpact * Math.abs(theoreticalRpm);
        double capacityContribution = KineticPylonStressMath.applyArcanaBonus(
                safeCapacityContribution(machine), arcanaBonus);
        InventoryStatus inventory = readInventory(level, machine.m_58899_());
        FluidStatus fluid = readFluid(level, machine.m_58899_());
        boolean redstonePowered = level.m_276867_(machine.m_58899_());
        String heatKey = readHeat(level, machine);
        // The state is settled first so that readProcess can stop early on overstressed, blocked
        // or stopped machines.
        FactoryScannerSnapshot.MachineState machineState = stateFor(powered, overstressed, speedRequirementFulfilled);
        ProcessStatus process = readProcess(machine, powered, machineState, inventory, fluid);

        return new MachineReading(machine.m_58899_(), distanceSq, blockId, rpm, theoreticalRpm, powered, machine.isSource(),
                machineState, stressImpact, stressUsed, capacityContribution, process.progress(),
                process.processKey(), inventory.slots(), inventory.occupiedSlots(), fluid.tanks(), fluid.amount(),
                fluid.capacity(), redstonePowered, heatKey, process.diagnosisKey());
    }

    /**
     * A runtime exception or linkage error from the entity is treated as the requirement being
     * met, so a failing check never marks a machine blocked.
     */
    private static boolean safeSpeedRequirementFulfilled(KineticBlockEntity machine) {
        try {
            return machine.isSpeedRequirementFulfilled();
        } catch (RuntimeException | LinkageError ignored) {
            return true;
        }
    }

    /**
     * Checks run in priority order: overstressed, then blocked, then active or idle. A stopped
     * machine is never blocked, because the speed requirement is only checked while it turns.
     */
    private static FactoryScannerSnapshot.MachineState stateFor(boolean powered, boolean overstressed,
                                                                boolean speedRequirementFulfilled) {
        if (overstressed) {
            return FactoryScannerSnapshot.MachineState.OVERSTRESSED;
        }
        if (powered && !speedRequirementFulfilled) {
            return FactoryScannerSnapshot.MachineState.BLOCKED;
        }
        return powered ? FactoryScannerSnapshot.MachineState.ACTIVE : FactoryScannerSnapshot.MachineState.IDLE;
    }

    /**
     * Picks a progress value and two translation keys, where -1 means there is no progress to
     * show. The order is: state problems, then press or mixer details, then a full inventory, then
     * any storage, and finally the nominal running case.
     */
    private static ProcessStatus readProcess(KineticBlockEntity machine, boolean powered,
                                             FactoryScannerSnapshot.MachineState state,
                                             InventoryStatus inventory, FluidStatus fluid) {
        if (state == FactoryScannerSnapshot.MachineState.OVERSTRESSED) {
            return new ProcessStatus(-1.0f, "gui.apokinetics.factory_scanner.process.stalled",
                    "gui.apokinetics.factory_scanner.diagnosis.overstressed");
        }
        if (state == FactoryScannerSnapshot.MachineState.BLOCKED) {
            return new ProcessStatus(-1.0f, "gui.apokinetics.factory_scanner.process.blocked",
                    "gui.apokinetics.factory_scanner.diagnosis.speed_requirement");
        }
        if (!powered) {
            return new ProcessStatus(-1.0f, "gui.apokinetics.factory_scanner.process.stopped",
                    "gui.apokinetics.factory_scanner.diagnosis.unpowered");
        }

        ProcessStatus specific = readSpecificProcess(machine);
        if (specific != null) {
            return specific;
        }

        // isFull needs at least one slot, so a machine without an item handler is never reported
        // as output blocked.
        if (inventory.isFull()) {
            return new ProcessStatus(-1.0f, "gui.apokinetics.factory_scanner.process.waiting",
                    "gui.apokinetics.factory_scanner.diagnosis.output_blocked");
        }
        // A powered machine that has storage but no specific process is shown as waiting for a
        // recipe; one with no item or fluid storage is assumed to be running.
        if (inventory.hasStorage() || fluid.hasStorage()) {
            return new ProcessStatus(-1.0f, "gui.apokinetics.factory_scanner.process.waiting",
                    "gui.apokinetics.factory_scanner.diagnosis.no_recipe");
        }
        return new ProcessStatus(-1.0f, "gui.apokinetics.factory_scanner.process.running",
                "gui.apokinetics.factory_scanner.diagnosis.nominal");
    }

    /**
     * Returns null for anything other than a press or mixer, so readProcess falls back to its
     * generic checks.
     */
    private static ProcessStatus readSpecificProcess(KineticBlockEntity machine) {
        if (machine instanceof MechanicalPressBlockEntity press) {
            PressingBehaviour behaviour = press.getPressingBehaviour();
            if (behaviour.running) {
                // The absolute value of runningTicks is divided by 240 and limited by the 0 and 1
                // bounds passed with it, so 120 ticks gives 0.5.
                float progress = Mth.m_14036_(Math.abs(behaviour.runningTicks) / 240.0f, 0.0f, 1.0f);
                return new ProcessStatus(progress, "gui.apokinetics.factory_scanner.process.pressing",
                        "gui.apokinetics.factory_scanner.diagnosis.processing");
            }
            return new ProcessStatus(-1.0f, "gui.apokinetics.factory_scanner.process.ready",
                    "gui.apokinetics.factory_scanner.diagnosis.no_recipe");
        }
        if (machine instanceof MechanicalMixerBlockEntity mixer) {
            if (mixer.running) {
                // Mixer ticks are divided by 40 with no absolute value taken, so 20 ticks gives
                // 0.5.
                float progress = Mth.m_14036_(mixer.runningTicks / 40.0f, 0.0f, 1.0f);
                return new ProcessStatus(progress, "gui.apokinetics.factory_scanner.process.mixing",
                        "gui.apokinetics.factory_scanner.diagnosis.processing");
            }
            return new ProcessStatus(-1.0f, "gui.apokinetics.factory_scanner.process.ready",
                    "gui.apokinetics.factory_scanner.diagnosis.no_recipe");
        }
        return null;
    }

    /**
     * Negative values and runtime exceptions both give 0, so one failing block cannot stop the
     * scan or lower the network total.
     */
    private static double safeStressImpact(KineticBlockEntity machine) {
        try {
            return Math.max(0.0d, machine.calculateStressApplied());
        } catch (RuntimeException ignored) {
            return 0.0d;
        }
    }

    /**
     * Capacity is scaled by the absolute generated speed, so a source that generates no speed adds
     * 0; 8 capacity at 16 generated rpm gives 128.
     */
    private static double safeCapacityContribution(KineticBlockEntity machine) {
        try {
            double capacity = Math.max(0.0d, machine.calculateAddedStressCapacity());
            return capacity * Math.abs(machine.getGeneratedSpeed());
        } catch (RuntimeException ignored) {
            return 0.0d;
        }
    }

    /**
     * Counts the occupied slots. A position with no item handler reports zero slots, which
     * hasStorage and isFull both read as no storage.
     */
    private static InventoryStatus readInventory(ServerLevel level, BlockPos pos) {
        IItemHandler handler = ForgeCapabilityHelper.itemHandler(level, pos, null);
        if (handler == null) {
            return InventoryStatus.EMPTY;
        }
        int slots = handler.getSlots();
        int occupied = 0;
        for (int slot = 0; slot < slots; slot++) {
            if (!handler.getStackInSlot(slot).m_41619_()) {
                occupied++;
            }
        }
        return new InventoryStatus(slots, occupied);
    }

    /**
     * Adds up fluid amounts and capacities over all tanks as int values; no handler gives zero
     * tanks.
     */
    private static FluidStatus readFluid(ServerLevel level, BlockPos pos) {
        IFluidHandler handler = ForgeCapabilityHelper.fluidHandler(level, pos, null);
        if (handler == null) {
            return FluidStatus.EMPTY;
        }
        int tanks = handler.getTanks();
        int amount = 0;
        int capacity = 0;
        for (int tank = 0; tank < tanks; tank++) {
            amount += handler.getFluidInTank(tank).getAmount();
            capacity += handler.getTankCapacity(tank);
        }
        return new FluidStatus(tanks, amount, capacity);
    }

    /**
     * Gives an empty string for anything other than a press or mixer, when no basin is found, or
     * when the heater position fails the level check. Otherwise it builds a translation key from
     * the lower-cased heat level name, so a level named SEETHING gives the key ending in
     * heat.seething.
     */
    private static String readHeat(ServerLevel level, KineticBlockEntity machine) {
        if (!(machine instanceof MechanicalMixerBlockEntity) && !(machine instanceof MechanicalPressBlockEntity)) {
            return "";
        }

        // The basin sits two blocks below the press or mixer, with the heater directly under it.
        BlockPos basinPos = machine.m_58899_().m_6625_(2);
        if (!level.m_46749_(basinPos) || !(level.m_7702_(basinPos) instanceof BasinBlockEntity)) {
            return "";
        }

        BlockPos heaterPos = basinPos.m_7495_();
        if (!level.m_46749_(heaterPos)) {
            return "";
        }

        BlazeBurnerBlock.HeatLevel heat = BasinBlockEntity.getHeatLevelOf(level.m_8055_(heaterPos));
        return "gui.apokinetics.factory_scanner.heat." + heat.name().toLowerCase(Locale.ROOT);
    }

    /**
     * scannedBlocks counts every block entity examined, not only the kinetic ones.
     */
    private record ScanResult(int scannedBlocks, List<KineticBlockEntity> machines) {
    }

    /**
     * nearestDistanceSq is the key that sets the output order of networks.
     */
    private record NetworkGroup(List<KineticBlockEntity> machines, double nearestDistanceSq) {
    }

    /**
     * One machine's values before conversion to a MachineSnapshot, keeping signed rpm and the
     * distance used for sorting.
     */
    private record MachineReading(BlockPos blockPos, double distanceSq, ResourceLocation blockId, float rpm,
                                  float theoreticalRpm, boolean powered, boolean source,
                                  FactoryScannerSnapshot.MachineState state, double stressImpact,
                                  double stressUsed, double capacityContribution, float progress,
                                  String processKey, int itemSlots, int occupiedItemSlots, int fluidTanks,
                                  int fluidAmount, int fluidCapacity, boolean redstonePowered,
                                  String heatKey, String diagnosisKey) {
    }

    /**
     * EMPTY stands for a position with no item handler.
     */
    private record InventoryStatus(int slots, int occupiedSlots) {
        private static final InventoryStatus EMPTY = new InventoryStatus(0, 0);

        private boolean hasStorage() {
            return slots > 0;
        }

        private boolean isFull() {
            return slots > 0 && occupiedSlots >= slots;
        }
    }

    /**
     * EMPTY stands for a position with no fluid handler.
     */
    private record FluidStatus(int tanks, int amount, int capacity) {
        private static final FluidStatus EMPTY = new FluidStatus(0, 0, 0);

        private boolean hasStorage() {
            return tanks > 0;
        }
    }

    /**
     * A progress value of -1 marks a status with no measurable progress.
     */
    private record ProcessStatus(float progress, String processKey, String diagnosisKey) {
    }
}
