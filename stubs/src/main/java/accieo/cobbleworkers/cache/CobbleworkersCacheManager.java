// Stand-in for Cobbleworkers' CobbleworkersCacheManager (outside mod): only what this project calls.
package accieo.cobbleworkers.cache;

import accieo.cobbleworkers.enums.JobType;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;

/** Work positions found around each pasture, by job. */
public class CobbleworkersCacheManager {
    public static final CobbleworkersCacheManager INSTANCE = new CobbleworkersCacheManager();
    private final Map<BlockPos, Map<JobType, Set<BlockPos>>> targets = new HashMap<>();

    public synchronized Set<BlockPos> getTargets(BlockPos pasturePos, JobType job) {
        Map<JobType, Set<BlockPos>> byJob = targets.get(pasturePos);
        Set<BlockPos> set = byJob == null ? null : byJob.get(job);
        return set == null ? Set.of() : new HashSet<>(set);
    }

    public synchronized void addTarget(BlockPos pasturePos, JobType job, BlockPos target) {
        targets.computeIfAbsent(pasturePos, k -> new HashMap<>()).computeIfAbsent(job, k -> new HashSet<>()).add(target);
    }

    public synchronized void removeTarget(BlockPos pasturePos, JobType job, BlockPos target) {
        Map<JobType, Set<BlockPos>> byJob = targets.get(pasturePos);
        if (byJob != null && byJob.get(job) != null) byJob.get(job).remove(target);
    }
}
