package net.welsafen.allthemons.gametest;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

// Job 28: the mod's GameTest, run by the host's game test runner in the running world: it spawns every registered
// species' variants in batches, hurts, puts to sleep and faints them, writes its report and succeeds; its structure
// template (data/allthemons/structure/animation_test.nbt) is placed first.
class PokemonAnimationSmokeTest {
    @Test
    void animationScanRunsToItsReport() throws Throwable {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", "j2d_pichu");
        // The species is registered only when its id is missing, so this run never adds a second
        // entry under an id that already exists.
        if (PokemonSpecies.getByIdentifier(id) == null) PokemonSpecies.register(new Species(id, "pichu"));
        BlockPos origin = new BlockPos(1720, 64, 40);
        // The arena runs from origin minus 3 to origin plus 16 on x and z (1717..1736, 37..56) and
        // from 61 to 72 on y, so it encloses the origin.
        AABB arena = new AABB(1717, 61, 37, 1736, 72, 56);
        GameTestHelper helper = new GameTestHelper(game.level(), origin, arena);
        GameTestRunner.run(PokemonAnimationGameTest.class.getMethod("scanAllSpeciesForAnimationErrors", GameTestHelper.class), helper, () -> game.tick(1));

        assertTrue(helper.hasSucceeded());
        // The scan must leave no Pokémon entity in the arena.
        assertTrue(game.level().getEntitiesOfClass(PokemonEntity.class, arena).isEmpty());
        Path report;
        try (var files = Files.list(Path.of("logs", "animationtest"))) {
            // The lexically greatest file name is taken as the latest report, which holds only
            // while report names sort in the order they were written.
            report = files.max(Comparator.comparing(Path::toString)).orElseThrow();
        }
        List<String> lines = Files.readAllLines(report);
        // The whole report is the failure message, so a failing run shows every logged error.
        assertTrue(lines.contains("=== Spawn errors (0) ==="), String.join("\n", lines));

        // A test whose template is not shipped fails before its body runs.
        GameTestHelper unplaced = new GameTestHelper(game.level(), origin, arena);
        assertThrows(IllegalStateException.class, () -> GameTestRunner.run(getClass().getMethod("unshippedTemplate", GameTestHelper.class), unplaced, () -> game.tick(1)));
        // The test body never ran, so the helper must not count as succeeded.
        assertFalse(unplaced.hasSucceeded());
    }

    @GameTest(templateNamespace = "allthemons", template = "j2d_unshipped")
    public static void unshippedTemplate(GameTestHelper helper) {
        helper.succeed();
    }
}
