/*
 * Fakes Cobblemon spawns by posting POKEMON_ENTITY_SPAWN with a SpawnCause built from a chosen
 * entity, and adds the entity to the level inside the post callback. It then reads the notices
 * from the player's received messages after one tick. The seen field links spawn and notices:
 * spawn records the message count and notices returns only the keys after it, so each notices call
 * must follow its own spawn. The capture check emits POKEMON_CAPTURED directly. The shiny check
 * calls MonUtil.spawnPokemon with Cobblemon's shiny rate changed, and a finally block puts the
 * rate back.
 */
package net.welsafen.allthemons.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.entity.SpawnEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.nio.file.Path;
import java.util.List;

import kotlin.Unit;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.util.MonUtil;
import org.junit.jupiter.api.Test;

// Job 14: Cobblemon's spawn and capture events reach the mod's hooks: notices of rare spawns, a random size,
// experience for the party lead, and pika stars raising the shiny chance.
class SpawnCaptureHooksTest {
    @Test
    void spawnNoticeScaleCaptureXpAndPikaStarShinies() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerPlayer player = game.player();
        player.setPos(1580.5, 64, 0.5);

        // The player is the cause, which notices require; the final spawnNoticeRules case shows
        // that a null cause gives none.
        PokemonEntity shiny = spawn(game, species("j2c_ditto"), true, player);
        assertNotEquals(1f, shiny.getPokemon().getScaleModifier());
        // The scale must differ from 1 and stay strictly between 0.5 and 2.
        assertTrue(shiny.getPokemon().getScaleModifier() > 0.5f && shiny.getPokemon().getScaleModifier() < 2f);
        // contains is used because this case only needs the shiny notice to be present.
        assertTrue(notices(game, player).contains("allthemons.spawn_notify.shiny"));

        // Capturing a level 12 Pokémon: the party lead gets 12 x captureXPMultiplier (20) experience.
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        Pokemon captured = new Pokemon();
        captured.setSpecies(species("j2c_zubat"));
        captured.setLevel(12);
        party.add(captured);
        // party.get(0) is the lead; the captured Pokémon was added first, so the party is never
        // empty here.
        Pokemon lead = party.get(0);
        int before = lead.getExperience();
        // The event is emitted directly, so only the mod's handler adds experience: 12 × 20 = 240.
        CobblemonEvents.POKEMON_CAPTURED.emit(new PokemonCapturedEvent(captured, player));
        assertEquals(before + 240, lead.getExperience());

        // With a pika star the 1 in 10 chance becomes 1 in 1; with a shiny pika star 1 in 50 becomes 1 in 1.
        PokemonSpecies.register(species("j2c_abra"));
        // The configured rate is saved so the finally block can restore it.
        float rate = Cobblemon.config.shinyRate;
        Item star = AllTheMonsRegistrator.PIKASTAR.get(), shinyStar = AllTheMonsRegistrator.SHINY_PIKASTAR.get();
        // Stars already in the inventory are removed so that each spawn sees only the one star
        // added for it.
        take(player, star);
        take(player, shinyStar);
        try {
            Cobblemon.config.shinyRate = 10f;
            player.getInventory().add(new ItemStack(star));
            assertTrue(MonUtil.spawnPokemon(game.level(), new BlockPos(1580, 64, 4), "j2c_abra", 5, player).getPokemon().getShiny());
            // The plain star is taken away before the shiny one is added, so the second spawn
            // tests the shiny star alone.
            take(player, star);
            Cobblemon.config.shinyRate = 50f;
            player.getInventory().add(new ItemStack(shinyStar));
            assertTrue(MonUtil.spawnPokemon(game.level(), new BlockPos(1580, 64, 6), "j2c_abra", 5, player).getPokemon().getShiny());
        } finally {
            // The rate and inventory are restored even when an assertion fails.
            Cobblemon.config.shinyRate = rate;
            take(player, star);
            take(player, shinyStar);
        }
    }

    @Test
    void spawnNoticeRules() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerPlayer player = game.player();
        Species legendary = species("j2c_mewtwo");
        // Labels are added to this instance only; species builds a new Species on each call.
        legendary.getLabels().add("legendary");
        Species mythical = species("j2c_jirachi");
        mythical.getLabels().add("mythical");
        // Shiny wins over the labels; then mythical before legendary.
        spawn(game, legendary, true, player);
        // Exact list equality: a shiny legendary gets only the shiny notice, not both.
        assertEquals(List.of("allthemons.spawn_notify.shiny"), notices(game, player));
        Species both = species("j2c_both");
        both.getLabels().addAll(List.of("legendary", "mythical"));
        spawn(game, both, false, player);
        // Both labels give only the mythical notice.
        assertEquals(List.of("allthemons.spawn_notify.mythical"), notices(game, player));
        spawn(game, legendary, false, player);
        assertEquals(List.of("allthemons.spawn_notify.legendary"), notices(game, player));
        // Nothing for a common spawn, nor for a rare one no player caused.
        spawn(game, species("j2c_rattata"), false, player);
        assertEquals(List.of(), notices(game, player));
        spawn(game, legendary, true, null);
        // A null cause yields no notice, even for a shiny legendary.
        assertEquals(List.of(), notices(game, player));
    }

    /**
     * Clears every slot holding the item, not just the first one found.
     */
    private static void take(ServerPlayer player, Item item) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).is(item)) player.getInventory().setItem(i, ItemStack.EMPTY);
        }
    }

    private static Species species(String name) {
        // Builds an unregistered Species each time; only the shiny test registers one, where
        // spawnPokemon needs it.
        return new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", name), name);
    }

    /**
     * The count of received messages at the last spawn, which notices uses as its starting index.
     */
    private int seen;

    /** A Pokémon the spawner puts near the player (or with no player as the cause), as Cobblemon announces it. */
    private PokemonEntity spawn(GameSession game, Species species, boolean shiny, Entity cause) {
        // Recorded before posting, so any message sent during the spawn falls after it.
        seen = game.player().getReceivedMessages().size();
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(species);
        pokemon.setShiny(shiny);
        PokemonEntity entity = new PokemonEntity(game.level(), pokemon);
        BlockPos pos = new BlockPos(1580, 64, 2);
        entity.moveTo(pos.getX(), pos.getY(), pos.getZ());
        // The callback does the actual add once the event has been posted; it returns Unit because
        // it stands in for a Kotlin function.
        CobblemonEvents.POKEMON_ENTITY_SPAWN.post(new SpawnEvent<>(entity, new SpawnablePosition(new SpawnCause(cause), pos)), e -> {
            game.level().addFreshEntity(entity);
            return Unit.INSTANCE;
        });
        return entity;
    }

    /** The translation keys of the spawn notices the player got since the last spawn, after a tick. */
    private List<String> notices(GameSession game, ServerPlayer player) {
        // One tick passes before reading, so a notice sent on the tick after the spawn is still
        // counted.
        game.tick(1);
        List<Component> messages = player.getReceivedMessages();
        // Messages that are not translatable map to "" and are then filtered out along with any
        // other keys.
        return messages.subList(seen, messages.size()).stream().map(m -> m.getContents() instanceof TranslatableContents t ? t.getKey() : "")
                .filter(s -> s.startsWith("allthemons.spawn_notify")).toList();
    }
}
