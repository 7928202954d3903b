// Stand-in for Create's RotationPropagator (outside mod): only what this project calls.
package com.simibubi.create.content.kinetics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Passes rotation between touching kinetic blocks: two blocks joined face to face by shafts turn at
 * the same speed; a block may give its own ratio through propagateRotationTo.
 */
public class RotationPropagator {
    private static final Map<Class<?>, Boolean> CUSTOM = new ConcurrentHashMap<>();

    /** Whether the block entity's class gives its own ratios (overrides propagateRotationTo). */
    static boolean hasCustomPropagation(KineticBlockEntity be) {
        return CUSTOM.computeIfAbsent(be.getClass(), c -> {
            try {
                return c.getMethod("propagateRotationTo", KineticBlockEntity.class, BlockState.class, BlockState.class,
                    BlockPos.class, boolean.class, boolean.class).getDeclaringClass() != KineticBlockEntity.class;
            } catch (NoSuchMethodException e) {
                return false;
            }
        });
    }

    /**
     * Ratio of the target's speed to the source's; 0 when rotation does not pass from one to the other.
     * A block that gives its own ratios decides alone (0 from it means none); otherwise two blocks joined
     * face to face by shafts turn at the same speed.
     */
    public static float getRotationSpeedModifier(KineticBlockEntity from, KineticBlockEntity to) {
        Level level = from.getLevel();
        if (level == null) return 0;
        BlockState stateFrom = from.getBlockState();
        BlockState stateTo = to.getBlockState();
        BlockPos diff = to.getBlockPos().subtract(from.getBlockPos());
        Direction direction = Direction.fromDelta(diff.getX(), diff.getY(), diff.getZ());
        boolean connectedViaAxes = direction != null
            && stateFrom.getBlock() instanceof IRotate fromBlock && stateTo.getBlock() instanceof IRotate toBlock
            && fromBlock.hasShaftTowards(level, from.getBlockPos(), stateFrom, direction)
            && toBlock.hasShaftTowards(level, to.getBlockPos(), stateTo, direction.getOpposite());
        if (hasCustomPropagation(from)) return from.propagateRotationTo(to, stateFrom, stateTo, diff, connectedViaAxes, false);
        if (hasCustomPropagation(to)) {
            float back = to.propagateRotationTo(from, stateTo, stateFrom, BlockPos.ZERO.subtract(diff), connectedViaAxes, false);
            return back == 0 ? 0 : 1 / back;
        }
        // Cogwheels never mesh in this stub; Create also joins meshing cogs, which turn the
        // opposite way.
        if (from.isCustomConnection(to, stateFrom, stateTo)) return 1;
        return connectedViaAxes ? 1 : 0;
    }

    public static boolean isConnected(KineticBlockEntity from, KineticBlockEntity to) {
        return getRotationSpeedModifier(from, to) != 0;
    }

    /** Kinetic blocks that rotation passes to from this one. */
    static List<KineticBlockEntity> connectedNeighbours(KineticBlockEntity be) {
        List<KineticBlockEntity> result = new ArrayList<>();
        for (KineticBlockEntity kinetic : kineticNeighbours(be)) {
            if (isConnected(be, kinetic)) result.add(kinetic);
        }
        return result;
    }

    /** Kinetic blocks beside this one and at its extra propagation places. */
    static List<KineticBlockEntity> kineticNeighbours(KineticBlockEntity be) {
        List<KineticBlockEntity> result = new ArrayList<>();
        Level level = be.getLevel();
        if (level == null) return result;
        List<BlockPos> positions = new ArrayList<>();
        for (Direction d : Direction.values()) positions.add(be.getBlockPos().relative(d));
        BlockState state = be.getBlockState();
        if (state.getBlock() instanceof IRotate rotate) positions = be.addPropagationLocations(rotate, state, positions);
        for (BlockPos pos : positions) {
            BlockEntity other = level.getBlockEntity(pos);
            if (other instanceof KineticBlockEntity kinetic && other != be) result.add(kinetic);
        }
        return result;
    }

    static float ratio(KineticBlockEntity from, KineticBlockEntity to) {
        return getRotationSpeedModifier(from, to);
    }

    /** A newly placed block: becomes a source, or takes speed and network from a turning neighbour. */
    public static void handleAdded(Level level, BlockPos pos, KineticBlockEntity be) {
        if (level == null || level.isClientSide()) return;
        if (be.isSource()) {
            be.setSource(null);
            be.setSpeed(be.getGeneratedSpeed());
            be.setNetwork(pos.asLong());
            propagateNewSource(be);
            return;
        }
        for (KineticBlockEntity neighbour : kineticNeighbours(be)) {
            float ratio = ratio(neighbour, be);
            if (ratio == 0 || neighbour.getTheoreticalSpeed() == 0 || !neighbour.hasNetwork()) continue;
            be.setSpeed(neighbour.getTheoreticalSpeed() * ratio);
            be.setSource(neighbour.getBlockPos());
            be.setNetwork(neighbour.getNetworkId());
            propagateNewSource(be);
            be.sendData();
            return;
        }
    }

    /** Spreads the speed and network of the given block to every connected block not yet turning with it. */
    public static void propagateNewSource(KineticBlockEntity start) {
        Deque<KineticBlockEntity> queue = new ArrayDeque<>();
        queue.add(start);
        while (!queue.isEmpty()) {
            KineticBlockEntity current = queue.poll();
            for (KineticBlockEntity neighbour : connectedNeighbours(current)) {
                // Conflicting speeds never break a block in this stub, as they do in Create; such
                // a neighbour is skipped or overwritten.
                if (neighbour.isSource() && neighbour.getSource() == null && neighbour != start
                    && neighbour.getNetworkId() != null && neighbour.getNetworkId().equals(current.getNetworkId())) continue;
                float newSpeed = current.getTheoreticalSpeed() * ratio(current, neighbour);
                boolean sameNetwork = current.getNetworkId() != null && current.getNetworkId().equals(neighbour.getNetworkId());
                if (sameNetwork && neighbour.getTheoreticalSpeed() == newSpeed) continue;
                neighbour.setSpeed(newSpeed);
                neighbour.setSource(current.getBlockPos());
                neighbour.setNetwork(current.getNetworkId());
                neighbour.sendData();
                queue.add(neighbour);
            }
        }
        KineticNetwork network = start.getOrCreateNetwork();
        if (network != null) network.updateNetwork();
    }

    /** A removed or stopped block: everything it drove stops and leaves the network. */
    public static void handleRemoved(Level level, BlockPos pos, KineticBlockEntity be) {
        if (level == null || level.isClientSide()) return;
        List<KineticBlockEntity> stopped = new ArrayList<>();
        Deque<KineticBlockEntity> queue = new ArrayDeque<>();
        queue.add(be);
        while (!queue.isEmpty()) {
            KineticBlockEntity current = queue.poll();
            for (KineticBlockEntity neighbour : connectedNeighbours(current)) {
                if (current.getBlockPos().equals(neighbour.getSource()) && !stopped.contains(neighbour)) {
                    stopped.add(neighbour);
                    queue.add(neighbour);
                }
            }
        }
        be.setNetwork(null);
        be.clearKineticInformation();
        for (KineticBlockEntity s : stopped) {
            s.setNetwork(null);
            s.clearKineticInformation();
            s.sendData();
        }
        // Only stopped sources restart here; Create also lets a block still turning beside the
        // stopped part drive it again.
        for (KineticBlockEntity s : stopped) {
            if (s.isSource()) handleAdded(level, s.getBlockPos(), s);
        }
    }
}
