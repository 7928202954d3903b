/*
 * Registers the /allthemons command tree with two subcommands, and every handler requires the
 * caller to be a player entity. spawn_named_trainer drives RCTMod's TrainerSpawner, calling
 * methods declared on its runtime class through reflection. It first asks the spawner whether a
 * spawn is allowed, then picks a position, filters and weights the current series' trainers by
 * dimension and biome tags, and draws one by weight. It spawns that trainer and renames it so it
 * keeps its title but takes the given name. fix_tethers walks the caller's Cobblemon PC and party,
 * clears tethering ids whose Pokémon has no entity, and reports the counts.
 */
package net.welsafen.allthemons.commands;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctmod.api.RCTMod;
import com.gitlab.srcmc.rctmod.api.data.pack.TrainerMobData;
import com.gitlab.srcmc.rctmod.api.data.sync.PlayerState;
import com.gitlab.srcmc.rctmod.api.service.TrainerSpawner;
import com.gitlab.srcmc.rctmod.world.entities.TrainerMob;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.welsafen.allthemons.AllTheMons;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AdditionalTrainerCommands {
    /**
     * The root needs permission level 1 and each subcommand needs level 2, so a level-1 source
     * sees the root but can run neither child. The name is a Brigadier string argument, so a name
     * with spaces must be quoted.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        dispatcher.register(Commands.literal("allthemons")
                .requires(b -> b.hasPermission(1))
                .then(Commands.literal("spawn_named_trainer")
                        .requires(b -> b.hasPermission(2))
                        .then(Commands.argument("name", StringArgumentType.string())
                                .executes(ctx -> spawnNamedTrainer(ctx, StringArgumentType.getString(ctx, "name")))
                        )
                )
                .then(Commands.literal("fix_tethers")
                        .requires(b -> b.hasPermission(2))
                        .executes(AdditionalTrainerCommands::fixTethers)
                )
        );
    }

    /**
     * Clears the tethering id of every Pokémon in the caller's party and PC that
     * has a tethering id but no live entity, and reports how many fainted
     * Pokémon were found.
     */
    private static int fixTethers(CommandContext<CommandSourceStack> context) {
        // Only a ServerPlayer has Cobblemon storage to scan, so console or command-block sources
        // get a failure message and the result -1.
        if (!(context.getSource().getEntity() instanceof ServerPlayer player)) {
            context.getSource().sendFailure(Component.translatable("commands.rctmod.errors.caller_not_a_player"));
            return -1;
        }

        var storage = Cobblemon.INSTANCE.getStorage();
        int freed = 0;
        int fainted = 0;
        // The PC is scanned before the party and both feed the same counters, so the fainted count
        // covers every stored Pokémon, not just the party.
        for (var store : List.of(storage.getPC(player), storage.getParty(player))) {
            for (Pokemon pokemon : store) {
                if (pokemon.isFainted()) fainted++;
                // A tethering id with no live entity is treated as stale, and clearing that id is
                // the only change made to a Pokémon.
                if (pokemon.getTetheringId() != null && pokemon.getEntity() == null) {
                    pokemon.setTetheringId(null);
                    freed++;
                    AllTheMons.LOGGER.info("[allthemons] Cleared stale tethering on {} ({}) for {}",
                            pokemon.getSpecies().getName(), pokemon.getUuid(), player.getGameProfile().getName());
                }
            }
        }

        // The lambdas passed to sendSuccess need effectively final copies of the counters.
        final int fCount = fainted;
        if (fCount > 0) {
            context.getSource().sendSuccess(() -> Component.translatable(
                    "allthemons.commands.fix_tethers.fainted", fCount), false);
        }

        final int count = freed;
        // Only a non-zero clear is broadcast to other operators, through the true flag; the
        // fainted and nothing-freed messages go to the caller alone.
        if (count == 0) {
            context.getSource().sendSuccess(() -> Component.translatable(
                    "allthemons.commands.fix_tethers.none"), false);
        } else {
            context.getSource().sendSuccess(() -> Component.translatable(
                    "allthemons.commands.fix_tethers.freed", count), true);
        }
        // The command result is the number of tethers freed, so 0 means nothing changed even
        // though the command ran.
        return count;
    }

    /**
     * Exceptions from the reflective spawn path are only logged, and the result is 0 whether or
     * not a trainer appeared.
     */
    private static int spawnNamedTrainer(CommandContext<CommandSourceStack> context, String name) {
        if (context.getSource().getEntity() instanceof Player player) {
            try {
                attemptSpawnFor(player, name);
            } catch (Exception e) {
                AllTheMons.LOGGER.error(e.getMessage(), e);
            }
            return 0;
        } else {
            context.getSource().sendFailure(
                Component.translatable("commands.rctmod.errors.caller_not_a_player")
            );
            return -1;
        }
    }

    /**
     * Returns true as soon as one of the eight tries yields a non-null position, whether or not a
     * trainer was spawned there. Returns false if the spawner refuses the player or all eight
     * positions are null.
     */
    public static boolean attemptSpawnFor(Player player, String name) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        AllTheMons.LOGGER.debug("spawn_named_trainer command invoked with name " + name);
        TrainerSpawner trainerSpawner = RCTMod.getInstance().getTrainerSpawner();

        // getDeclaredMethod sees only methods declared on that exact class, so a subclass or a
        // changed signature throws NoSuchMethodException. setAccessible lets invoke reach these
        // methods whatever their visibility.
        Method canSpawnFor = trainerSpawner.getClass().getDeclaredMethod("canSpawnFor", Player.class, boolean.class, double.class, double.class);
        canSpawnFor.setAccessible(true);
        Method isMarkedAt = trainerSpawner.getClass().getDeclaredMethod("isMarkedAt", Level.class, BlockPos.class);
        isMarkedAt.setAccessible(true);
        Method spawnFor = trainerSpawner.getClass().getDeclaredMethod("spawnFor", Player.class, String.class, BlockPos.class);
        spawnFor.setAccessible(true);

        var cfg = RCTMod.getInstance().getServerConfig();
        // The false flag and the global chance settings go straight into the spawner's own check,
        // so the usual spawn chance also applies to this command.
        if ((boolean)canSpawnFor.invoke(trainerSpawner, player, false, cfg.globalSpawnChance(), cfg.globalSpawnChanceMinimum())) {
            for (int i = 0; i < 8; i++) {
                var pos = trainerSpawner.nextPos(player);
                // A null position uses up one of the eight tries, and the first non-null one ends
                // the loop at the return below.
                if (pos == null) continue;
                var spawnCandidate = nextSpawnCandidate(trainerSpawner, player, pos);
                if (spawnCandidate != null) {
                    var trainer = (TrainerMob) spawnFor.invoke(trainerSpawner, player, spawnCandidate.id, pos);
                    RCTMod.getInstance().getTrainerManager().getData(trainer);
                    String prefix = "";
                    // Keeps the trainer's title: the first word of its name, plus the second word
                    // when that word is in the list below. For example, "Ace Trainer Ruby" with
                    // name "Max" becomes "Ace Trainer Max", "Youngster Joey" becomes "Youngster
                    // Max", and a one-word name leaves just "Max".
                    if (trainer.getCustomName() != null) {
                        String[] nameParts = trainer.getCustomName().getString().split(" ");
                        if (nameParts.length > 1) {
                            prefix = nameParts[0] + " ";
                            String[] secondaryNames = {"Trainer", "Girl", "Keeper", "Belt", "Emboar", "Ferrothorn", "Catcher", "Couple", "Kin", "Ball", "Team", "Tamer", "Four", "Coach", "Maniac", "Teacher", "Thug", "Freaks", "Leader", "Fan", "Kid", "Breeder", "Ranger", "Boy", "Admin", "Society", "Grunt", "Nerd", "Rocket", "Granbull", "Defense", "Couple"};
                            if (Arrays.asList(secondaryNames).contains(nameParts[1])) prefix += nameParts[1] + " ";
                        }
                    }

                    trainer.setCustomName(Component.literal(prefix + name));
                    // The trainer is moved onto the player's position rather than staying at the
                    // chosen spawn position.
                    trainer.moveTo(player.position());
                }
                return true;
            }
        }
        return false;
    }

    // Private helper classes

    private static class SpawnCandidate {
        /**
         * id is the trainer's key from the manager's data map and is passed to spawnFor; weight is
         * the positive value from computeWeight.
         */
        public final String id;
        public final double weight;

        public SpawnCandidate(String id, double weight) {
            this.id = id;
            this.weight = weight;
        }
    }

    // Private helper methods

    private static SpawnCandidate nextSpawnCandidate(TrainerSpawner trainerSpawner, Player player, BlockPos pos) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Same reflective lookup as in attemptSpawnFor, repeated on every call.
        Method isUnique = trainerSpawner.getClass().getDeclaredMethod("isUnique", String.class, Level.class, BlockPos.class);
        isUnique.setAccessible(true);
        Method computeWeight = trainerSpawner.getClass().getDeclaredMethod("computeWeight", Player.class, String.class, TrainerMobData.class);
        computeWeight.setAccessible(true);

        var candidates = new ArrayList<SpawnCandidate>();
        var level = player.level();
        // Each biome tag is added both as namespace:path and as the bare path, so config and
        // trainer tag lists can name a tag in either form.
        Set<String> tags = level.getBiome(pos)
                .tags()
                .map(t -> t.location().getNamespace() + ":" + t.location().getPath())
                .collect(Collectors.toSet());
        level.getBiome(pos).tags().map(t -> t.location().getPath()).forEach(tags::add);

        var config = RCTMod.getInstance().getServerConfig();
        var isInDimensionBlacklist = config.dimensionBlacklist().contains(level.dimension().location().toString());
        // An empty whitelist, for dimensions or biome tags, allows everything, and the blacklist
        // is still checked, so a blacklisted entry is excluded even if it is also whitelisted.
        var isInDimensionWhitelist = config.dimensionWhitelist().isEmpty() || config.dimensionWhitelist().contains(level.dimension().location().toString());

        if (!isInDimensionBlacklist && isInDimensionWhitelist &&
                config.biomeTagBlacklist().stream().noneMatch(tags::contains) &&
                (config.biomeTagWhitelist().isEmpty() || config.biomeTagWhitelist().stream().anyMatch(tags::contains))) {
            // Candidates come only from the player's current series. A trainer passes if the
            // spawner reports its team identity as unique at this position and its own biome tag
            // lists accept the tags.
            RCTMod.getInstance()
                    .getTrainerManager()
                    .getAllData(PlayerState.get(player).getCurrentSeries())
                    .filter(e -> {
                        try {
                            return (boolean) isUnique.invoke(trainerSpawner, e.getValue().getTrainerTeam().getIdentity(), level, pos) &&
                                    e.getValue().getBiomeTagBlacklist().stream().noneMatch(tags::contains) &&
                                    (e.getValue().getBiomeTagWhitelist().isEmpty() || e.getValue().getBiomeTagWhitelist().stream().anyMatch(tags::contains));
                        } catch (IllegalAccessException ex) {
                            return false;
                        } catch (InvocationTargetException ex) {
                            throw new RuntimeException(ex);
                        }
                    })
                    .forEach(e -> {
                        double weight = 0;
                        try {
                            weight = (double) computeWeight.invoke(trainerSpawner, player, e.getKey(), e.getValue());
                        } catch (IllegalAccessException | InvocationTargetException ex) {
                            throw new RuntimeException(ex);
                        }
                        // Trainers with zero or negative weight never become candidates, which
                        // keeps the total used by selectRandom positive.
                        if (weight > 0) candidates.add(new SpawnCandidate(e.getKey(), weight));
                    });
        }

        // Null when the filters leave nothing, so the caller skips spawning for this position.
        return candidates.isEmpty() ? null : selectRandom(player.getRandom(), candidates);
    }

    /**
     * Draws r in [0, total) and subtracts weights in order until r drops to zero or below. With
     * weights 2, 3, 5 and r = 4: 4-2 = 2, then 2-3 = -1, so index 1 is chosen. The last candidate
     * takes whatever remains, so r = 9.5 reaches index 2. Needs a non-empty list.
     */
    private static SpawnCandidate selectRandom(RandomSource rng, List<SpawnCandidate> candidates) {
        var totalWeight = candidates.stream().map(c -> c.weight).reduce(0D, Double::sum);
        var i = 0;

        for (var r = rng.nextDouble() * totalWeight; i < candidates.size() - 1; ++i) {
            r -= candidates.get(i).weight;
            if (r <= 0.0D) break;
        }

        return candidates.get(i);
    }
}
