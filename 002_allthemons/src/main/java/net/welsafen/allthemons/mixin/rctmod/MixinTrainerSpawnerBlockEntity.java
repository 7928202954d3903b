package net.welsafen.allthemons.mixin.rctmod;

import com.gitlab.srcmc.rctmod.api.data.sync.PlayerState;
import com.gitlab.srcmc.rctmod.world.blocks.entities.TrainerSpawnerBlockEntity;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.LinkedHashSet;
import java.util.Set;

import net.welsafen.allthemons.common.block.entity.BetterTrainerSpawnerBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Bias {@link TrainerSpawnerBlockEntity} selection toward not-yet-defeated trainers.
 * <p>
 * For a {@link BetterTrainerSpawnerBlockEntity} with at least two trainer IDs, the IDs returned by
 * {@link TrainerSpawnerBlockEntity#getTrainerIds()} are restricted to those the nearest player has not defeated
 * yet and can battle. If none are left, the set falls back to every trainer the player can battle (rematches),
 * and if the player can battle none of them, to the full set.
 */
@Mixin(value = TrainerSpawnerBlockEntity.class)
public abstract class MixinTrainerSpawnerBlockEntity {

    @WrapOperation(
            method = "attemptSpawn",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/gitlab/srcmc/rctmod/world/blocks/entities/TrainerSpawnerBlockEntity;getTrainerIds()Ljava/util/Set;"
            )
    )
    private Set<String> atmons$prioritizeByProgression(TrainerSpawnerBlockEntity self, Operation<Set<String>> original) {
        Set<String> ids = original.call(self);
        // With fewer than two IDs there is no choice to bias, so the set is returned as is.
        if (!(self instanceof BetterTrainerSpawnerBlockEntity be) || ids.size() < 2) return ids;

        Level level = be.getLevel();
        // Player progression is only read on the server; the client side keeps the plain set.
        if (level == null || level.isClientSide) return ids;

        BlockPos pos = be.getBlockPos();
        Vec3 center = pos.getCenter();
        // Non-combat targeting is used so any nearby player counts, not only ones a mob could
        // attack.
        Player nearest = level.getNearestPlayer(TargetingConditions.forNonCombat(), null, center.x, center.y, center.z);
        if (nearest == null) return ids;

        PlayerState ps = PlayerState.get(nearest);
        Set<String> defeated = ps.getDefeatedTrainerIds();

        // A LinkedHashSet keeps the order of the original set, so the spawner's pick order is kept
        // within each tier.
        LinkedHashSet<String> nextUp = new LinkedHashSet<>();
        for (String id : ids) {
            // Trainers still to beat come first, but only those the player can battle now.
            if (!defeated.contains(id) && ps.canBattle(id)) nextUp.add(id);
        }
        if (!nextUp.isEmpty()) return nextUp;
        LinkedHashSet<String> rematch = new LinkedHashSet<>();
        for (String id : ids) {
            if (ps.canBattle(id)) rematch.add(id);
        }
        // An empty result would leave the spawner nothing to spawn, so the full set is returned
        // instead.
        return rematch.isEmpty() ? ids : rematch;
    }
}
