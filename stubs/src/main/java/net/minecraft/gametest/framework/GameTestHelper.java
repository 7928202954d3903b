// Stand-in for Minecraft's GameTestHelper (host program): only what this project calls.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import java.util.ArrayList;
import java.util.List;

/**
 * One running game test: its level, the origin and bounds of its structure, and the actions it
 * scheduled by tick. The test runner calls tick() once per game tick until the test succeeds or
 * times out.
 */
public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final AABB bounds;
    private final List<Scheduled> scheduled = new ArrayList<>();
    private long tick;
    private boolean succeeded;

    private record Scheduled(long tick, Runnable action) {
    }

    public GameTestHelper(ServerLevel level, BlockPos origin, AABB bounds) {
        this.level = level;
        this.origin = origin;
        this.bounds = bounds;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /** A position relative to the test structure, in world coordinates. */
    public BlockPos absolutePos(BlockPos relative) {
        // Applies no rotation here, unlike Minecraft, which turns the offset by the test's
        // rotation.
        return origin.offset(relative);
    }

    public void runAtTickTime(long tickTime, Runnable action) {
        scheduled.add(new Scheduled(tickTime, action));
    }

    public void killAllEntitiesOfClass(Class<? extends Entity> type) {
        for (Entity entity : level.getEntitiesOfClass(type, bounds)) entity.discard();
    }

    public void succeed() {
        succeeded = true;
    }

    public boolean hasSucceeded() {
        return succeeded;
    }

    public long getTick() {
        return tick;
    }

    /** Runs the actions scheduled for the current tick (in the order they were scheduled), then advances. */
    public void tick() {
        for (Scheduled s : new ArrayList<>(scheduled)) {
            if (s.tick() == tick) s.action().run();
        }
        tick++;
    }
}
