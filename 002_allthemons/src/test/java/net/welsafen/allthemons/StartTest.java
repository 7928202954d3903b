package net.welsafen.allthemons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModLoader;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import org.junit.jupiter.api.Test;

// Starts the mod through the stand-in host's start routine, as the README's start command does; the game keeps
// running for later tests in this JVM.
class StartTest {
    @Test
    void startsWithRegistriesConfigSetupAndCommands() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        // Both ids are the mod's own, so finding them shows its deferred registers were filled.
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.fromNamespaceAndPath("allthemons", "pokemon_egg")));
        assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("allthemons", "allthemodium_ball")));
        assertEquals(12000, Config.breedingCooldown); // the config event reached the subscriber
        // Common setup's queued work tied each ball to its item; client setup registered colour handlers.
        assertSame(AllTheMonsRegistrator.ALLTHEMODIUM_BALL_ITEM.get(), AllTheMonsRegistrator.ALLTHEMODIUM_BALL.getItem$common());
        assertFalse(((ModLoader) game.loader()).itemColors.isEmpty());
        // At least one JEI plugin must have been picked up by the start.
        assertFalse(game.jei().plugins.isEmpty());
        // A mod command runs right after start, which shows the command tree is registered; with
        // nothing to fix it answers with one line.
        List<String> feedback = game.runCommand("/allthemons fix_tethers");
        assertEquals(1, feedback.size());
        // A few ticks check that the started game keeps ticking without throwing.
        game.tick(5);
    }
}
