/*
 * Runs a Cobbleworkers job for Piglich that needs no target block: on a cooldown it creates a
 * Piglich heart for the Pokémon to hold, and while the Pokémon holds items the shared inventory
 * helper deposits them. Generation time, held items and failed deposit spots are each tracked per
 * Pokémon UUID.
 */
package net.welsafen.allthemons.compat.cobbleworkers;

import accieo.cobbleworkers.config.CobbleworkersConfigHolder;
import accieo.cobbleworkers.enums.JobType;
import accieo.cobbleworkers.interfaces.Worker;
import accieo.cobbleworkers.utilities.CobbleworkersInventoryUtils;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.thevortex.allthemodium.registry.ModRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.functions.Function2;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HeartRipper implements Worker {
    private final Map<UUID, Long> lastGenerationTime = new HashMap<>();
    private final Map<UUID, List<ItemStack>> heldItemsByPokemon = new HashMap<>();
    private final Map<UUID, Set<BlockPos>> failedDepositLocations = new HashMap<>();

    @NotNull
    public JobType getJobType() {
        return CustomJobType.HEART_RIPPER;
    }

    @Nullable
    public Function2<Level, BlockPos, Boolean> getBlockValidator() {
        // No block validator is given, since this job never searches for blocks to visit.
        return null;
    }

    public boolean shouldRun(@NotNull PokemonEntity pokemonEntity) {
        return pokemonEntity.getPokemon().getSpecies().getResourceIdentifier().toString().equals("cobblemon:piglich");
    }

    public void tick(@NotNull Level level, @NotNull BlockPos blockPos, @NotNull PokemonEntity pokemonEntity) {
        UUID pokemonId = pokemonEntity.getPokemon().getUuid();
        List<ItemStack> items = this.heldItemsByPokemon.getOrDefault(pokemonId, new ArrayList<>());

        if (items.isEmpty()) {
            this.failedDepositLocations.remove(pokemonId);

            long now = level.getGameTime();
            long lastTime = this.lastGenerationTime.getOrDefault(pokemonId, 0L);

            // Uses the pickup looting cooldown in ticks, checked only while empty-handed; with a
            // setting of 10, a heart made at tick 500 allows the next one from tick 700 at the
            // earliest.
            if (now - lastTime < ((long) CobbleworkersConfigHolder.INSTANCE.getConfig().getPickup().getPickUpLootingCooldownSeconds() * 20)) {
                return;
            }

            this.lastGenerationTime.put(pokemonId, now);
            // Only one heart is held at a time; the next is made only after this one has been
            // deposited and the cooldown has passed.
            this.heldItemsByPokemon.put(pokemonId, List.of(new ItemStack(ModRegistry.PIGLICH_HEART.get())));
        } else {
            CobbleworkersInventoryUtils.INSTANCE.handleDepositing(level, blockPos, pokemonEntity, items, this.failedDepositLocations, this.heldItemsByPokemon);
        }
    }
}
