/*
 * Sends a factory scanner snapshot from server to client as a nested structure. A header holds the
 * radius and the counts of scanned blocks and detected machines; then comes a list of networks,
 * each holding a list of machines, each holding a list of block positions. Every list is written
 * as a count followed by its entries, and the write and read helpers mirror each other level by
 * level. Each list is capped when written, and handle passes the rebuilt snapshot to
 * FactoryScannerClient on the client's main thread.
 */
package com.jalvedex.apokinetics.network;

import com.jalvedex.apokinetics.client.FactoryScannerClient;
import com.jalvedex.apokinetics.content.scanner.FactoryScannerSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientboundFactoryScannerPacket(FactoryScannerSnapshot snapshot) {
    /**
     * The caps are at most 128 networks per snapshot, 512 machines per network and 8192 positions
     * per machine. Entries past a cap are dropped when writing, and the first entries in list
     * order are kept.
     */
    private static final int MAX_NETWORKS = 128;
    private static final int MAX_MACHINES_PER_NETWORK = 512;
    private static final int MAX_BLOCK_POSITIONS_PER_MACHINE = 8192;

    public static void handle(ClientboundFactoryScannerPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Runs the snapshot handler on the main thread and only on the client, so
        // FactoryScannerClient is not touched on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> FactoryScannerClient.handleSnapshot(packet.snapshot())
        ));
        context.setPacketHandled(true);
    }

    public static void encode(ClientboundFactoryScannerPacket packet, FriendlyByteBuf buffer) {
        FactoryScannerSnapshot snapshot = packet.snapshot();
        // The three header values are copied from the snapshot as they are, with no adjustment for
        // the caps. detectedMachines can therefore exceed the number of machine entries actually
        // sent.
        buffer.m_130130_(snapshot.radius());
        buffer.m_130130_(snapshot.scannedBlocks());
        buffer.m_130130_(snapshot.detectedMachines());
        writeNetworks(buffer, snapshot.networks());
    }

    public static ClientboundFactoryScannerPacket decode(FriendlyByteBuf buffer) {
        int radius = buffer.m_130242_();
        int scannedBlocks = buffer.m_130242_();
        int detectedMachines = buffer.m_130242_();
        List<FactoryScannerSnapshot.NetworkSnapshot> networks = readNetworks(buffer);
        return new ClientboundFactoryScannerPacket(new FactoryScannerSnapshot(radius, scannedBlocks, detectedMachines, networks));
    }

    private static void writeNetworks(FriendlyByteBuf buffer, List<FactoryScannerSnapshot.NetworkSnapshot> networks) {
        // For example, a snapshot with 200 networks writes a count of 128 followed by the first
        // 128 network entries only.
        int networkCount = Math.min(networks.size(), MAX_NETWORKS);
        buffer.m_130130_(networkCount);
        for (int i = 0; i < networkCount; i++) {
            FactoryScannerSnapshot.NetworkSnapshot network = networks.get(i);
            buffer.m_130130_(network.index());
            buffer.m_130068_(network.status());
            // machineCount comes from the snapshot's own field, not from the size of the capped
            // list. A network with 600 machines reports 600 here, while only 512 machine entries
            // follow.
            buffer.m_130130_(network.machineCount());
            buffer.m_130130_(network.poweredCount());
            buffer.m_130130_(network.idleCount());
            buffer.writeFloat(network.averageRpm());
            buffer.writeDouble(network.stressUsed());
            buffer.writeDouble(network.stressCapacity());
            writeMachines(buffer, network.machines());
        }
    }

    private static List<FactoryScannerSnapshot.NetworkSnapshot> readNetworks(FriendlyByteBuf buffer) {
        // The writer never sends more than the cap, so the min bounds the list allocation and the
        // loop length when the count is read from the wire.
        int networkCount = Math.min(buffer.m_130242_(), MAX_NETWORKS);
        List<FactoryScannerSnapshot.NetworkSnapshot> networks = new ArrayList<>(networkCount);
        for (int i = 0; i < networkCount; i++) {
            int index = buffer.m_130242_();
            FactoryScannerSnapshot.NetworkStatus status = buffer.m_130066_(FactoryScannerSnapshot.NetworkStatus.class);
            int machineCount = buffer.m_130242_();
            int poweredCount = buffer.m_130242_();
            int idleCount = buffer.m_130242_();
            float averageRpm = buffer.readFloat();
            double stressUsed = buffer.readDouble();
            double stressCapacity = buffer.readDouble();
            // Each network's machine list is nested inside its entry, so it must be read
            // completely before the record is built and the next network starts.
            List<FactoryScannerSnapshot.MachineSnapshot> machines = readMachines(buffer);
            networks.add(new FactoryScannerSnapshot.NetworkSnapshot(
                    index, status, machineCount, poweredCount, idleCount, averageRpm, stressUsed, stressCapacity, machines
            ));
        }
        return networks;
    }

    private static void writeMachines(FriendlyByteBuf buffer, List<FactoryScannerSnapshot.MachineSnapshot> machines) {
        // This is the same truncation as for networks: with 700 machines, a count of 512 is
        // written, followed by the first 512 machines.
        int machineCount = Math.min(machines.size(), MAX_MACHINES_PER_NETWORK);
        buffer.m_130130_(machineCount);
        for (int i = 0; i < machineCount; i++) {
            FactoryScannerSnapshot.MachineSnapshot machine = machines.get(i);
            buffer.m_130064_(machine.blockPos());
            buffer.m_130085_(machine.blockId());
            buffer.m_130130_(machine.count());
            // The position list sits between count and rpm in the wire order, so readMachines
            // reads it at that same point.
            writeBlockPositions(buffer, machine.blockPositions());
            buffer.writeFloat(machine.rpm());
            buffer.writeFloat(machine.theoreticalRpm());
            buffer.writeBoolean(machine.powered());
            buffer.writeBoolean(machine.source());
            buffer.m_130068_(machine.state());
            buffer.writeDouble(machine.stressImpact());
            buffer.writeDouble(machine.stressUsed());
            buffer.writeDouble(machine.capacityContribution());
            buffer.writeFloat(machine.progress());
            // The limit of 256 passed here for processKey, heatKey and diagnosisKey is repeated in
            // readMachines, and both sides must keep the same values.
            buffer.m_130072_(machine.processKey(), 256);
            buffer.m_130130_(machine.itemSlots());
            buffer.m_130130_(machine.occupiedItemSlots());
            buffer.m_130130_(machine.fluidTanks());
            buffer.m_130130_(machine.fluidAmount());
            buffer.m_130130_(machine.fluidCapacity());
            buffer.writeBoolean(machine.redstonePowered());
            buffer.m_130072_(machine.heatKey(), 256);
            buffer.m_130072_(machine.diagnosisKey(), 256);
        }
    }

    /**
     * Mirrors writeMachines field for field. A new machine field has to be added at the same
     * position in both methods, or every later field shifts.
     */
    private static List<FactoryScannerSnapshot.MachineSnapshot> readMachines(FriendlyByteBuf buffer) {
        int machineCount = Math.min(buffer.m_130242_(), MAX_MACHINES_PER_NETWORK);
        List<FactoryScannerSnapshot.MachineSnapshot> machines = new ArrayList<>(machineCount);
        for (int i = 0; i < machineCount; i++) {
            BlockPos blockPos = buffer.m_130135_();
            ResourceLocation blockId = buffer.m_130281_();
            int count = buffer.m_130242_();
            List<BlockPos> blockPositions = readBlockPositions(buffer);
            float rpm = buffer.readFloat();
            float theoreticalRpm = buffer.readFloat();
            boolean powered = buffer.readBoolean();
            boolean source = buffer.readBoolean();
            FactoryScannerSnapshot.MachineState state = buffer.m_130066_(FactoryScannerSnapshot.MachineState.class);
            double stressImpact = buffer.readDouble();
            double stressUsed = buffer.readDouble();
            double capacityContribution = buffer.readDouble();
            float progress = buffer.readFloat();
            String processKey = buffer.m_130136_(256);
            int itemSlots = buffer.m_130242_();
            int occupiedItemSlots = buffer.m_130242_();
            int fluidTanks = buffer.m_130242_();
            int fluidAmount = buffer.m_130242_();
            int fluidCapacity = buffer.m_130242_();
            boolean redstonePowered = buffer.readBoolean();
            String heatKey = buffer.m_130136_(256);
            String diagnosisKey = buffer.m_130136_(256);
            machines.add(new FactoryScannerSnapshot.MachineSnapshot(
                    blockPos, blockId, count, blockPositions, rpm, theoreticalRpm, powered, source, state,
                    stressImpact, stressUsed, capacityContribution, progress, processKey,
                    itemSlots, occupiedItemSlots, fluidTanks, fluidAmount, fluidCapacity,
                    redstonePowered, heatKey, diagnosisKey
            ));
        }
        return machines;
    }

    private static void writeBlockPositions(FriendlyByteBuf buffer, List<BlockPos> positions) {
        // For example, a machine with 10000 positions writes a count of 8192 and only the first
        // 8192 positions.
        int count = Math.min(positions.size(), MAX_BLOCK_POSITIONS_PER_MACHINE);
        buffer.m_130130_(count);
        for (int i = 0; i < count; i++) {
            buffer.m_130064_(positions.get(i));
        }
    }

    private static List<BlockPos> readBlockPositions(FriendlyByteBuf buffer) {
        int count = buffer.m_130242_();
        // The initial capacity is capped, so a large count read from the wire cannot size the
        // list's allocation beyond 8192.
        List<BlockPos> positions = new ArrayList<>(Math.min(count, MAX_BLOCK_POSITIONS_PER_MACHINE));
        // Every position is consumed to keep the buffer aligned; only the capped amount is kept.
        for (int i = 0; i < count; i++) {
            BlockPos pos = buffer.m_130135_();
            if (i < MAX_BLOCK_POSITIONS_PER_MACHINE) {
                positions.add(pos);
            }
        }
        return positions;
    }
}
