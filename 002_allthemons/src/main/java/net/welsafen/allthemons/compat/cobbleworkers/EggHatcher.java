/*
 * Runs a Cobbleworkers job in which Pokémon with Flame Body or Magma Armor walk to an unlit egg
 * block or incubator near their pasture and light it. A per-Pokémon cooldown, stored as the game
 * time of its last arrival, gates each attempt; once it has passed, the Pokémon claims the nearest
 * unlit target through the shared navigation helper, walks there, sets the block's lit property
 * and releases the claim.
 */
package net.welsafen.allthemons.compat.cobbleworkers;

import accieo.cobbleworkers.cache.CobbleworkersCacheManager;
import accieo.cobbleworkers.config.CobbleworkersConfigHolder;
import accieo.cobbleworkers.enums.JobType;
import accieo.cobbleworkers.interfaces.Worker;
import accieo.cobbleworkers.utilities.CobbleworkersNavigationUtils;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.functions.Function2;

import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EggHatcher implements Worker {
    private final Map<UUID, Long> lastHeatTime = new HashMap<>();

    @NotNull
    public JobType getJobType() {
        return CustomJobType.EGG_HATCHER;
    }

    @Nullable
    public Function2<Level, BlockPos, Boolean> getBlockValidator() {
        // Accepts the egg block or the incubator only while its lit property is false, so targets
        // already being heated are skipped.
        return (level, pos) -> {
            BlockState state = level.getBlockState(pos);

            return (level.getBlockState(pos).is(AllTheMonsRegistrator.POKEMON_EGG_BLOCK) || level.getBlockState(pos).is(AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR))
                    && !state.getValue(BlockStateProperties.LIT);
        };
    }

    public boolean shouldRun(@NotNull PokemonEntity pokemonEntity) {
        // The ability name is compared exactly against these two strings.
        return pokemonEntity.getPokemon().getAbility().getName().equals("flamebody") || pokemonEntity.getPokemon().getAbility().getName().equals("magmaarmor");
    }

    public void tick(@NotNull Level level, @NotNull BlockPos pasturePos, @NotNull PokemonEntity pokemonEntity) {
        UUID pokemonId = pokemonEntity.getPokemon().getUuid();
        long now = level.getGameTime();
        // A Pokémon with no record counts from time 0, so it can act as soon as game time reaches
        // the cooldown length.
        long lastTime = this.lastHeatTime.getOrDefault(pokemonId, 0L);

        // Reuses the pickup looting cooldown, converted from seconds to ticks at 20 ticks per
        // second: with a setting of 5, a Pokémon that last arrived at tick 1000 waits until tick
        // 1100.
        if (now - lastTime < ((long) CobbleworkersConfigHolder.INSTANCE.getConfig().getPickup().getPickUpLootingCooldownSeconds() * 20)) {
            return;
        }

        BlockPos closestEgg = findClosestEgg(level, pasturePos);
        if (closestEgg == null) {
            return;
        }

        BlockPos currentTarget = CobbleworkersNavigationUtils.INSTANCE.getTarget(pokemonId, level);

        if (currentTarget == null) {
            if (!CobbleworkersNavigationUtils.INSTANCE.isTargeted(closestEgg, level) &&
                    !CobbleworkersNavigationUtils.INSTANCE.isRecentlyExpired(closestEgg, level)) {
                CobbleworkersNavigationUtils.INSTANCE.claimTarget(pokemonId, closestEgg, level);
            }
            return;
        }

        if (currentTarget.equals(closestEgg)) {
            CobbleworkersNavigationUtils.INSTANCE.navigateTo(pokemonEntity, closestEgg, 1.0);
        }

        if (CobbleworkersNavigationUtils.INSTANCE.isPokemonAtPosition(pokemonEntity, currentTarget, 1.0)) {
            BlockState eggState = level.getBlockState(currentTarget);
            // The property is checked again on arrival because the block may have changed or been
            // lit by another worker during the walk.
            if (eggState.hasProperty(BlockStateProperties.LIT) && !eggState.getValue(BlockStateProperties.LIT)) {
                level.setBlockAndUpdate(currentTarget, eggState.setValue(BlockStateProperties.LIT, true));
            }

            // The cooldown restarts on every arrival, even when nothing was lit.
            this.lastHeatTime.put(pokemonId, now);
            CobbleworkersNavigationUtils.INSTANCE.releaseTarget(pokemonId, level);
        }
    }

    private BlockPos findClosestEgg(Level level, BlockPos pasturePos) {
        Set<BlockPos> possibleTargets = CobbleworkersCacheManager.INSTANCE.getTargets(pasturePos, CustomJobType.EGG_HATCHER);
        if (possibleTargets.isEmpty()) return null;

        return possibleTargets.stream()
                .filter(pos -> this.getBlockValidator().invoke(level, pos) && !CobbleworkersNavigationUtils.INSTANCE.isRecentlyExpired(pos, level))
                .min((o1, o2) -> Double.compare(o1.distSqr(pasturePos), o2.distSqr(pasturePos)))
                .orElse(null);
    }
}
