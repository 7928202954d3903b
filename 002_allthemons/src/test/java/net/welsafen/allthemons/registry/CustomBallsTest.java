/*
 * Starts one shared session and, before all tests, registers test species with fixed types and
 * labels. It then checks the mod's balls through Cobblemon's API: PokeBall.onCapture for what a
 * capture does, catchRate for modifiers, and item tooltips. Ball items are found by registry id in
 * the allthemons namespace, and targets are built from property strings through PokemonProperties.
 * rate passes a base catch rate of 10, so each expected value is the modifier times 10.
 */
package net.welsafen.allthemons.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.tags.CobblemonItemTags;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Species;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.GameSession;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The eight ATM balls as a player holds them: each item carries its ball, tied back to the item on common
// setup, and listed in Cobblemon's poke_balls tag by the shipped tag data; the ball's catch modifier
// multiplies the throw's catch rate, the Unobtainium balls fully restore what they catch, and the tooltip
// gets the ball's line.
class CustomBallsTest {
    static GameSession game;
    static ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        game = GameSession.start(Path.of("target/start-test"), System.out);
        player = game.player();
        species("cobblemon:j2a_emberling", ElementalTypes.FIRE, null, null);
        species("cobblemon:j2a_puddlefin", ElementalTypes.WATER, null, null);
        species("cobblemon:j2a_steamrock", ElementalTypes.WATER, ElementalTypes.FIRE, null);
        species("cobblemon:j2a_skylord", ElementalTypes.WATER, null, "legendary");
        // The fallback piglich species is registered only when no piglich exists yet.
        if (PokemonSpecies.getByName("piglich") == null) species("cobblemon:piglich", ElementalTypes.WATER, null, null);
    }

    @Test
    void heldBallsAreTiedToTheirItemsRestoreAndShowTheirTooltip() {
        // A ball counts if its id is in the allthemons namespace and its stack is in Cobblemon's
        // poke_balls tag.
        List<Item> balls = BuiltInRegistries.ITEM.stream()
                .filter(item -> BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("allthemons") && new ItemStack(item).is(CobblemonItemTags.POKE_BALLS))
                .toList();
        // Exactly eight must match, so a missing tag entry or a ninth ball fails.
        assertEquals(8, balls.size());
        // Each ball's back-reference must be the very same item instance.
        for (Item item : balls) assertSame(item, ((PokeBallItem) item).getPokeBall().getItem$common());

        ItemStack held = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", "ancient_unobtainium_ball")));
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        PokemonEntity target = pokemon("j2a_skylord");
        // The target is fainted first, so the check after capture shows whether the ball restored
        // it.
        target.getPokemon().setFainted(true);
        PokeBall ball = ((PokeBallItem) player.getMainHandItem().getItem()).getPokeBall();
        // onCapture is called directly, without a throw.
        ball.onCapture(player, target.getPokemon());
        assertSame(ball, target.getPokemon().getCaughtBall());
        assertFalse(target.getPokemon().isFainted());

        PokemonEntity other = pokemon("j2a_emberling");
        other.getPokemon().setFainted(true);
        ball("vibranium_ball").onCapture(player, other.getPokemon());
        // A non-Unobtainium ball leaves the caught Pokémon fainted.
        assertTrue(other.getPokemon().isFainted());

        List<String> tooltip = held.getTooltipLines(Item.TooltipContext.of(game.level()), player, TooltipFlag.NORMAL).stream()
                .map(line -> line.getString()).toList();
        // The match is exact, trailing space included.
        assertTrue(tooltip.contains("10x catch rate, 30x for legendary Pokémon "), tooltip.toString());
    }

    @Test
    void catchModifiersByBallAndTarget() {
        // Allthemodium on a water target: 10 × 4 = 40.
        assertEquals(40f, rate("allthemodium_ball", "j2a_puddlefin"));
        assertEquals(40f, rate("ancient_allthemodium_ball", "j2a_puddlefin"));
        // Vibranium on a fire target: 10 × 6 = 60.
        assertEquals(60f, rate("vibranium_ball", "j2a_emberling"));
        assertEquals(60f, rate("ancient_vibranium_ball", "j2a_emberling"));
        // Unobtainium gives 10×, and 30× for the legendary-labelled skylord.
        assertEquals(100f, rate("unobtainium_ball", "j2a_puddlefin"));
        assertEquals(300f, rate("unobtainium_ball", "j2a_skylord"));
        // piglich also reaches 300, the 30× rate, even though the fallback registration gives it
        // no legendary label.
        assertEquals(300f, rate("ancient_unobtainium_ball", "piglich"));
        // Soul lava: fire wins even beside water, water alone is never caught, anything else doubles.
        assertEquals(500f, rate("soul_lava_ball", "j2a_emberling"));
        // steamrock is water with fire as its secondary type and still gets 500.
        assertEquals(500f, rate("ancient_soul_lava_ball", "j2a_steamrock"));
        assertEquals(0f, rate("soul_lava_ball", "j2a_puddlefin"));
        // This target gets 20, the doubled rate.
        assertEquals(20f, rate("ancient_soul_lava_ball", "cobblemon:j2a_none"));
    }

    private static float rate(String ball, String target) {
        // Uses 10 as the base catch rate and the shared player as the thrower.
        return ball(ball).catchRate(10f, player, pokemon(target));
    }

    private static PokeBall ball(String name) {
        return ((PokeBallItem) BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("allthemons", name))).getPokeBall();
    }

    private static PokemonEntity pokemon(String species) {
        // Parses the string as a Pokémon property spec and creates its entity in the server level.
        return PokemonProperties.Companion.parse(species).createEntity(game.level());
    }

    private static void species(String id, ElementalType primary, ElementalType secondary, String label) {
        ResourceLocation rl = ResourceLocation.parse(id);
        // The species' name is the id's path, for example "j2a_emberling".
        Species species = new Species(rl, rl.getPath());
        species.setPrimaryType(primary);
        if (secondary != null) species.setSecondaryType(secondary);
        if (label != null) species.getLabels().add(label);
        PokemonSpecies.register(species);
    }
}
