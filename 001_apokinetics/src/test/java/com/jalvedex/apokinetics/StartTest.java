/*
 * Boots the game session into target/start-test and checks what start-up produced. It looks for
 * the mod's registered block and item, the server config file written to disk, and work queued by
 * common setup. It also checks that client setup added Ponder plugins, that JEI plugins were
 * found, that the fan processing type and partial models are registered, and that the network
 * channel accepts a packet.
 */
package com.jalvedex.apokinetics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.client.AKPartialModels;
import com.jalvedex.apokinetics.network.AKNetwork;
import com.jalvedex.apokinetics.network.ServerboundFactoryScannerRefreshPacket;
import com.jalvedex.apokinetics.registry.AKFanProcessingTypes;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.api.stress.BlockStressValues;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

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
        // A non-empty JEI plugin list shows the JEI integration was found when the session
        // started.
        assertFalse(game.jei().plugins.isEmpty());
        assertNotNull(AKFanProcessingTypes.FROSTWORK.get());
        // The cast to Forge's ModLoader reaches its set of additional models. Each of the five
        // partial models must appear in that set.
        assertTrue(((net.minecraftforge.fml.ModLoader) game.loader()).additionalModels.containsAll(List.of(AKPartialModels.BASE_TOP.modelLocation(),
                AKPartialModels.AXIS.modelLocation(), AKPartialModels.ARM_TOP.modelLocation(), AKPartialModels.ARM_BOTTOM.modelLocation(),
                AKPartialModels.KINETIC_PYLON_COG.modelLocation())));
        AKNetwork.sendToServer(new ServerboundFactoryScannerRefreshPacket()); // fails on a channel without its packets
        // Five ticks let the game run with the packet just sent, so any failure while handling it
        // shows up here.
        game.tick(5);
    }
}
