// Stand-in for RCT's TrainerSpawner (outside mod): only what this project calls.
package com.gitlab.srcmc.rctmod.api.service;

import com.gitlab.srcmc.rctmod.api.RCTMod;
import com.gitlab.srcmc.rctmod.api.data.pack.TrainerMobData;
import com.gitlab.srcmc.rctmod.api.data.sync.PlayerState;
import com.gitlab.srcmc.rctmod.world.entities.TrainerMob;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Spawns trainers around players. */
public class TrainerSpawner {
    public static final int SPAWN_RANGE = 24;
    private final Set<BlockPos> marked = new HashSet<>();
    private final List<TrainerMob> spawned = new ArrayList<>();

    private boolean canSpawnFor(Player player, boolean forced, double globalSpawnChance, double globalSpawnChanceMinimum) {
        return forced || player.getRandom().nextDouble() < Math.max(globalSpawnChance, globalSpawnChanceMinimum);
    }

    private boolean isMarkedAt(Level level, BlockPos pos) {
        return marked.contains(pos);
    }

    /** A random position around the player at its height, or null if already used. */
    public BlockPos nextPos(Player player) {
        BlockPos base = player.blockPosition();
        BlockPos pos = base.offset(player.getRandom().nextInt(2 * SPAWN_RANGE + 1) - SPAWN_RANGE, 0,
            player.getRandom().nextInt(2 * SPAWN_RANGE + 1) - SPAWN_RANGE);
        return isMarkedAt(player.level(), pos) ? null : pos;
    }

    /** No living spawned trainer has this identity. */
    private boolean isUnique(String identity, Level level, BlockPos pos) {
        spawned.removeIf(m -> !m.isAlive());
        TrainerManager tm = RCTMod.getInstance().getTrainerManager();
        for (TrainerMob m : spawned) {
            TrainerMobData d = tm.getData(m);
            if (d != null && d.getTrainerTeam().getIdentity().equals(identity)) return false;
        }
        return true;
    }

    private double computeWeight(Player player, String trainerId, TrainerMobData mobTr) {
        PlayerState ps = PlayerState.get(player);
        return ps.canBattle(trainerId) ? mobTr.getSpawnWeight() : 0;
    }

    private TrainerMob spawnFor(Player player, String trainerId, BlockPos pos) {
        TrainerMob mob = new TrainerMob(player.level(), trainerId);
        mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (!player.level().addFreshEntity(mob)) return null;
        spawned.add(mob);
        marked.add(pos);
        return mob;
    }
}
