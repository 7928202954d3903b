/*
 * Registers an Unown species, puts the player directly below the portal's origin, and places the
 * mod's configured feature by id as world generation would. It then checks the spawner block at
 * the origin and an END_GATEWAY at each of the ten positions that
 * `UnownPortalFeature.getPositions` gives. After 130 ticks three Unown must be within 8 blocks
 * with the spawner still present. After 210 more ticks the spawner and all gateways are air, while
 * the three Unown remain.
 */
package net.welsafen.allthemons.common.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.phys.AABB;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.worldgen.features.UnownPortalFeature;
import org.junit.jupiter.api.Test;

// Job 10: world generation places the Unown portal; with a player near, its spawner lets out its spawn_count (3) Unown
// (one every 40 ticks) and then removes itself and its gateways.
class UnownSpawnerTest {
    @Test
    void portalSpawnsItsUnownNearAPlayerThenTearsDown() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();
        PokemonSpecies.register(new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "unown"), "Unown"));
        // The player stands 10 blocks below the origin, which counts as near enough for the
        // spawner to release Unown.
        game.player().setPos(1450.5, 64, 0.5);
        BlockPos origin = new BlockPos(1450, 74, 0);

        // The mod's configured feature (data/allthemons/worldgen/configured_feature/unown_portal.json), as world
        // generation places it.
        ConfiguredFeature<?, ?> portal = BuiltInRegistries.getOrCreate(Registries.CONFIGURED_FEATURE)
                .get(ResourceLocation.fromNamespaceAndPath("allthemons", "unown_portal"));
        // `place` must report success, or no blocks are checked as placed.
        assertTrue(portal.place(level, level.getRandom(), origin));
        assertTrue(level.getBlockState(origin).is(AllTheMonsRegistrator.UNOWN_SPAWNER_BLOCK.get()));
        // The same position list the feature uses, so every gateway it reports is checked.
        List<BlockPos> gateways = UnownPortalFeature.getPositions(origin);
        assertEquals(10, gateways.size());
        gateways.forEach(p -> assertTrue(level.getBlockState(p).is(Blocks.END_GATEWAY)));

        // Three releases 40 ticks apart fit inside 130 ticks.
        game.tick(130);
        List<PokemonEntity> unown = level.getEntitiesOfClass(PokemonEntity.class, new AABB(origin).inflate(8),
                e -> e.getPokemon().getSpecies().getName().equals("Unown"));
        assertEquals(3, unown.size());
        assertTrue(level.getBlockState(origin).is(AllTheMonsRegistrator.UNOWN_SPAWNER_BLOCK.get()));

        // At 340 ticks in total the spawner has removed itself and every gateway.
        game.tick(210);
        assertTrue(level.getBlockState(origin).isAir());
        gateways.forEach(p -> assertTrue(level.getBlockState(p).isAir()));
        // Tearing down does not remove the Unown it let out.
        assertEquals(3, level.getEntitiesOfClass(PokemonEntity.class, new AABB(origin).inflate(8),
                e -> e.getPokemon().getSpecies().getName().equals("Unown")).size());
    }
}
