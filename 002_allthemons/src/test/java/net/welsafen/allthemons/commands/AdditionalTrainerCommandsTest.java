/*
 * Drives the /allthemons subcommands in two ways: as typed text through game.runCommand, which
 * returns the feedback lines, and directly through the dispatcher with a hand-built
 * CommandSourceStack, which returns the result or throws. The first test registers a trainer and
 * sets the player's series to match, so spawn_named_trainer has a candidate. It then adds a
 * fainted party Pokémon with a dangling tether for fix_tethers to clear. The second test covers a
 * missing argument, a blacklisted dimension, a console source and a low permission level.
 */
package net.welsafen.allthemons.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.gitlab.srcmc.rctmod.api.RCTMod;
import com.gitlab.srcmc.rctmod.api.data.pack.TrainerMobData;
import com.gitlab.srcmc.rctmod.api.data.pack.TrainerTeam;
import com.gitlab.srcmc.rctmod.api.data.sync.PlayerState;
import com.gitlab.srcmc.rctmod.world.entities.TrainerMob;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.GameSession;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// Job 12: the /allthemons commands run through the dispatcher as the player types them.
class AdditionalTrainerCommandsTest {
    @Test
    void spawnNamedTrainerAndFixTethers() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerPlayer player = game.player();
        // This spot is away from the positions other tests use, because the named trainer is
        // searched for close around the player.
        player.setPos(1550.5, 64, 0.5);
        // The trainer's series list matches the series set on the player next, so the spawn
        // command can pick it.
        RCTMod.getInstance().getTrainerManager().register("j2c_cmd_hiker",
                new TrainerMobData(new TrainerTeam("j2c_cmd_hiker"), List.of("j2c_cmd"), 5.0, List.of(), List.of()));
        PlayerState.get(player).setCurrentSeries("j2c_cmd");

        game.runCommand("/allthemons spawn_named_trainer Ann");
        // The search box is the player's block grown by two, so the trainer must appear right next
        // to the player and carry exactly the given name.
        List<TrainerMob> named = game.level().getEntitiesOfClass(TrainerMob.class, new AABB(player.blockPosition()).inflate(2),
                t -> t.getCustomName() != null && t.getCustomName().getString().equals("Ann"));
        assertEquals(1, named.size());

        // A party Pokémon tethered to a pasture that no longer has its entity, fainted.
        Pokemon stale = new Pokemon();
        stale.setSpecies(new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "j2c_eevee"), "Eevee"));
        // A random UUID points at no pasture, which makes the tether stale.
        stale.setTetheringId(UUID.randomUUID());
        stale.setFainted(true);
        Cobblemon.INSTANCE.getStorage().getParty(player).add(stale);
        List<String> feedback = game.runCommand("/allthemons fix_tethers");
        assertNull(stale.getTetheringId());
        // The feedback text is compared exactly and its count is 1, so a change in wording or in
        // the count fails the test.
        assertTrue(feedback.stream().anyMatch(s -> s.equals("Cleared a stale pasture tethering from 1 Pokémon")), feedback.toString());
        assertTrue(feedback.stream().anyMatch(s -> s.equals("1 of your Pokémon are fainted - a pasture will refuse those until they are healed")), feedback.toString());
        // The Pokémon stays in the party of the running session, so it is revived to keep later
        // checks on fainted Pokémon clean.
        stale.setFainted(false);
    }

    @Test
    void commandErrors() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerPlayer player = game.player();
        player.setPos(1560.5, 64, 0.5);
        // No name given.
        assertTrue(game.runCommand("/allthemons spawn_named_trainer").get(0).contains("Unknown or incomplete command"));
        // RCT's dimension blacklist holds: no trainer is spawned, so the name goes to no one.
        List<String> blacklist = RCTMod.getInstance().getServerConfig().dimensionBlacklist();
        // This changes RCT's live config list, so the finally block below must remove the entry or
        // later spawns in the overworld would be refused.
        blacklist.add("minecraft:overworld");
        try {
            // An empty feedback list is expected: the refusal produces no message.
            assertEquals(List.of(), game.runCommand("/allthemons spawn_named_trainer Nobody"));
        } finally {
            blacklist.remove("minecraft:overworld");
        }
        // A 40-block radius makes sure no trainer named Nobody appeared anywhere near the player.
        assertTrue(game.level().getEntitiesOfClass(TrainerMob.class, new AABB(player.blockPosition()).inflate(40),
                t -> t.getCustomName() != null && t.getCustomName().getString().equals("Nobody")).isEmpty());
        // The console is not a player; a level-1 player cannot reach the subcommands.
        CommandSourceStack console = new CommandSourceStack(null, game.level(), Vec3.ZERO, 4);
        assertEquals(-1, game.dispatcher().execute("allthemons fix_tethers", console));
        assertEquals(-1, game.dispatcher().execute("allthemons spawn_named_trainer Ann", console));
        // At level 1 the subcommands are not available to this source, so parsing fails with a
        // CommandSyntaxException.
        CommandSourceStack low = new CommandSourceStack(player, game.level(), player.position(), 1);
        try {
            game.dispatcher().execute("allthemons fix_tethers", low);
            // This line runs only if execute returned normally, and AssertionError is not caught
            // by the handler below.
            throw new AssertionError("a level-1 source ran fix_tethers");
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException expected) {
            assertTrue(expected.getMessage().contains("Unknown or incomplete command"), expected.getMessage());
        }
    }
}
