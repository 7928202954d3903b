/*
 * Starts a GameSession, then checks the processing recipes in two ways. The first test reads the
 * shipped frostwork and momentum recipes on the client and checks their inputs, results and
 * numbers, including the defaults. It then finds the same recipe on the server's manager. The
 * second test feeds a fresh RecipeManager hand-written JSON and checks how fields are validated
 * and clamped. It then writes a recipe through the momentum serializer and reads it back from the
 * buffer.
 */
package com.jalvedex.apokinetics.content.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvedex.apokinetics.registry.AKRegistries;
import io.netty.buffer.Unpooled;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.main.GameSession;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

// Job 8: the shipped frostwork and momentum recipes are read from JSON on the server and reach the client's
// recipe manager through the join's recipe packet.
class AKProcessingRecipeTest {
    @Test
    void shippedRecipesLoadAndReachTheClient() throws Exception {
        // The session writes its files under target/start-test and logs to System.out; the
        // client's level below exists only once the session has started.
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        List<AKProcessingRecipe> frost = game.client().level.getRecipeManager().m_44013_(AKRegistries.FROSTWORK_RECIPE_TYPE.get());
        List<AKProcessingRecipe> momentum = game.client().level.getRecipeManager().m_44013_(AKRegistries.MOMENTUM_RECIPE_TYPE.get());
        // One shipped frostwork recipe and two momentum recipes are expected; adding a shipped
        // recipe file changes these counts.
        assertEquals(1, frost.size());
        assertEquals(2, momentum.size());
        AKProcessingRecipe ice = frost.get(0);
        assertEquals(new ResourceLocation("apokinetics", "frostwork/packed_ice"), ice.m_6423_());
        assertTrue(ice.matches(new ItemStack(Blocks.ICE)));
        assertEquals(Items.PACKED_ICE, ice.results().get(0).getItem());
        assertEquals(100, ice.processingTime());
        // The first momentum recipe with exactly one input is taken; the cobblestone and gravel
        // assertions below fail if that is not the right one.
        AKProcessingRecipe gravel = momentum.stream().filter(r -> r.inputs().size() == 1).findFirst().orElseThrow();
        assertTrue(gravel.matches(new ItemStack(Blocks.COBBLESTONE)));
        assertEquals(Blocks.GRAVEL.asItem(), gravel.results().get(0).getItem());
        // requiredRpm is compared exactly, so the 64.0 must come straight from the file with no
        // arithmetic.
        assertEquals(64.0, gravel.requiredRpm());
        assertEquals(100, gravel.processingTime()); // not in the file: the default
        // The same id must resolve on the server's manager, so the recipe that reached the client
        // is the one the server loaded.
        assertTrue(game.server().getRecipeManager().byKey(gravel.m_6423_()).isPresent());
    }

    // A file without its results is skipped with the rest still loaded; absent numbers take their defaults and
    // out-of-range ones their floors; the network form round-trips and rejects an impossible ingredient count.
    @Test
    void parsingRulesAndNetworkForm() throws Exception {
        // The session is started only so the registries used below exist; its return value is not
        // needed.
        GameSession.start(Path.of("target/start-test"), System.out);
        RecipeManager manager = new RecipeManager();
        manager.loadJson(Map.of(
                new ResourceLocation("apokinetics", "no_results"), JsonParser.parseString("{\"type\":\"apokinetics:frostwork\",\"input\":{\"item\":\"minecraft:ice\"}}"),
                new ResourceLocation("apokinetics", "two"), JsonParser.parseString("{\"type\":\"apokinetics:momentum\",\"ingredients\":[{\"item\":\"minecraft:ice\"},"
                        + "{\"item\":\"minecraft:gravel\"}],\"results\":[{\"item\":\"minecraft:packed_ice\",\"count\":2}],\"processing_time\":-5,\"required_gem_level\":0}")));
        // Only one of the two entries loads: the frostwork entry has no results and is dropped,
        // and the momentum one stays.
        assertEquals(1, manager.getRecipes().size());
        AKProcessingRecipe two = manager.m_44013_(AKRegistries.MOMENTUM_RECIPE_TYPE.get()).get(0);
        assertEquals(2, two.inputs().size());
        // processing_time −5 is below the floor and becomes 1.
        assertEquals(1, two.processingTime());
        // required_gem_level 0 is raised to its floor of 1.
        assertEquals(1, two.requiredGemLevel());
        // required RPM is absent from the JSON and takes its default of 0.0.
        assertEquals(0.0, two.requiredRpm());
        assertEquals(2, two.results().get(0).getCount());

        AKProcessingRecipe.Serializer serializer = (AKProcessingRecipe.Serializer) AKRegistries.MOMENTUM_SERIALIZER.get();
        JsonObject noInput = JsonParser.parseString("{\"results\":[]}").getAsJsonObject();
        // A recipe with no input at all must fail to parse with an exception.
        assertThrows(RuntimeException.class, () -> serializer.m_6729_(new ResourceLocation("apokinetics", "x"), noInput));

        // Writes the parsed recipe into a heap buffer and reads it back with the same serializer,
        // so the network read has to mirror the write field for field.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        serializer.m_6178_(buf, two);
        AKProcessingRecipe back = serializer.m_8005_(two.m_6423_(), buf);
        assertEquals(2, back.inputs().size());
        // The second ingredient must still be gravel after the trip, so ingredient order survives.
        assertTrue(back.inputs().get(1).test(new ItemStack(Blocks.GRAVEL)));
        assertEquals(2, back.results().get(0).getCount());
        FriendlyByteBuf bad = new FriendlyByteBuf(Unpooled.buffer());
        bad.m_130130_(0);
        // A buffer holding only the value 0 must be refused with IllegalArgumentException instead
        // of giving a recipe with no ingredients.
        assertThrows(IllegalArgumentException.class, () -> serializer.m_8005_(two.m_6423_(), bad));
    }
}
