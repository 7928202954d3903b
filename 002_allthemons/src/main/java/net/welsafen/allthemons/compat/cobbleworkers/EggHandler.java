/*
 * Runs a Cobbleworkers job in which Chansey, Blissey and Happiny pick up Pokémon egg blocks near
 * their pasture and deposit them. On each tick a Pokémon is either empty-handed, in which case it
 * takes the nearest valid egg, claims it through the shared navigation helper, walks to it and
 * turns the block into an item, or it holds items and the shared inventory helper deposits them.
 * State is kept per Pokémon UUID in the two maps, which last as long as this worker instance.
 */
package net.welsafen.allthemons.compat.cobbleworkers;

import accieo.cobbleworkers.cache.CobbleworkersCacheManager;
import accieo.cobbleworkers.enums.JobType;
import accieo.cobbleworkers.interfaces.Worker;
import accieo.cobbleworkers.utilities.CobbleworkersInventoryUtils;
import accieo.cobbleworkers.utilities.CobbleworkersNavigationUtils;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.functions.Function2;

import net.welsafen.allthemons.common.block.PokemonEggBlock;
import net.welsafen.allthemons.common.block.entity.PokemonEggBlockEntity;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EggHandler implements Worker {
    /**
     * Items each Pokémon is carrying; a missing entry and an empty list both count as
     * empty-handed.
     */
    private final Map<UUID, List<ItemStack>> heldItemsByPokemon = new HashMap<>();
    /**
     * Deposit positions that failed for each Pokémon, handed to the deposit helper and cleared
     * whenever the Pokémon is empty-handed again.
     */
    private final Map<UUID, Set<BlockPos>> failedDepositLocations = new HashMap<>();

    @NotNull
    public JobType getJobType() {
        return CustomJobType.EGG_HANDLER;
    }

    @Nullable
    public Function2<Level, BlockPos, Boolean> getBlockValidator() {
        // A position stays valid only while its block is still the mod's egg block, so eggs
        // already picked up drop out of the search.
        return (level, pos) -> level.getBlockState(pos).is(AllTheMonsRegistrator.POKEMON_EGG_BLOCK);
    }

    public boolean shouldRun(@NotNull PokemonEntity pokemonEntity) {
        String species = pokemonEntity.getPokemon().getSpecies().getResourceIdentifier().toString();

        return species.equals("cobblemon:chansey")
                || species.equals("cobblemon:blissey")
                || species.equals("cobblemon:happiny");
    }

    public void tick(@NotNull Level level, @NotNull BlockPos pasturePos, @NotNull PokemonEntity pokemonEntity) {
        UUID pokemonId = pokemonEntity.getPokemon().getUuid();
        List<ItemStack> items = this.heldItemsByPokemon.getOrDefault(pokemonId, new ArrayList<>());

        if (items.isEmpty()) {
            this.failedDepositLocations.remove(pokemonId);

            BlockPos closestEgg = findClosestEgg(level, pasturePos);
            if (closestEgg == null) return;

            BlockPos currentTarget = CobbleworkersNavigationUtils.INSTANCE.getTarget(pokemonId, level);

            // Without a claim the Pokémon only claims this tick and starts moving on a later one;
            // an egg another worker has claimed, or whose claim recently expired, is left alone.
            if (currentTarget == null) {
                if (!CobbleworkersNavigationUtils.INSTANCE.isTargeted(closestEgg, level) &&
                        !CobbleworkersNavigationUtils.INSTANCE.isRecentlyExpired(closestEgg, level)) {
                    CobbleworkersNavigationUtils.INSTANCE.claimTarget(pokemonId, closestEgg, level);
                }
                return;
            }

            // Walking only happens while the claim is still the nearest egg; the arrival check
            // below uses the claimed position either way.
            if (currentTarget.equals(closestEgg)) {
                CobbleworkersNavigationUtils.INSTANCE.navigateTo(pokemonEntity, closestEgg, 1.0);
            }

            if (CobbleworkersNavigationUtils.INSTANCE.isPokemonAtPosition(pokemonEntity, currentTarget, 1.0)) {
                BlockState eggState = level.getBlockState(currentTarget);
                if (level instanceof ServerLevel serverLevel && eggState.getBlock() instanceof PokemonEggBlock pokemonEgg) {
                    // Pick-block needs a player and a hit result, so a fake player with the egg's
                    // fixed profile supplies them; the cloned stack becomes the held item and the
                    // block is then set to air so the egg does not exist twice.
                    FakePlayer fakePlayer = FakePlayerFactory.get(serverLevel, new GameProfile(PokemonEggBlockEntity.EGG_UUID, "atm_shellby"));
                    this.heldItemsByPokemon.put(pokemonId, List.of(pokemonEgg.getCloneItemStack(eggState, new EntityHitResult(fakePlayer, currentTarget.getCenter()), level, currentTarget, fakePlayer)));
                    level.setBlockAndUpdate(currentTarget, Blocks.AIR.defaultBlockState());
                }
                // The claim is released on arrival even when the block was no longer an egg,
                // leaving the Pokémon free to choose again next tick.
                CobbleworkersNavigationUtils.INSTANCE.releaseTarget(pokemonId, level);
            }
        } else {
            CobbleworkersInventoryUtils.INSTANCE.handleDepositing(level, pasturePos, pokemonEntity, items, this.failedDepositLocations, this.heldItemsByPokemon);
        }
    }

    private BlockPos findClosestEgg(Level level, BlockPos pasturePos) {
        Set<BlockPos> possibleTargets = CobbleworkersCacheManager.INSTANCE.getTargets(pasturePos, CustomJobType.EGG_HANDLER);
        if (possibleTargets.isEmpty()) return null;

        // Drops cached positions that no longer hold an egg or whose claim recently expired, then
        // takes the smallest squared distance to the pasture: with the pasture at 0,0,0, an egg at
        // 3,0,4 scores 25 and one at 1,0,1 scores 2, so the second wins.
        return possibleTargets.stream()
                .filter(pos -> this.getBlockValidator().invoke(level, pos) && !CobbleworkersNavigationUtils.INSTANCE.isRecentlyExpired(pos, level))
                .min((o1, o2) -> Double.compare(o1.distSqr(pasturePos), o2.distSqr(pasturePos)))
                .orElse(null);
    }
}
