package com.jalvedex.apokinetics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.api.stress.BlockStressValues;
import java.nio.file.Files;
import java.nio.file.Path;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

// Starts the mod through the stand-in host's start routine, as the README's start command does; the game keeps
// running for later tests in this JVM.
class StartTest {
    @Test
    void startsWithRegistriesConfigAndSetup() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        assertTrue(BuiltInRegistries.BLOCK.containsKey(new ResourceLocation("apokinetics", "apokinetic_table")));
        assertTrue(BuiltInRegistries.ITEM.containsKey(new ResourceLocation("apokinetics", "factory_scanner")));
        assertTrue(Files.exists(Path.of("target/start-test/config/apokinetics-server.toml")));
        assertNotNull(BlockStressValues.IMPACTS.get(AKRegistries.APOKINETIC_TABLE.get())); // common setup's queued work
        assertFalse(PonderIndex.getPlugins().isEmpty()); // client setup
        assertFalse(game.jei().plugins.isEmpty());
        game.tick(5);
    }
}
