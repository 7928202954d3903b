/*
 * Places the mod's egg, incubator and Soul Heart Mechanism in a fresh game session's server level,
 * sets their state directly or through an item handler, and reads the Jade tooltip lines under
 * each block's name through the helper `lines`. It also registers a test species and checks the
 * first tooltip element of its entity while the client Pokédex knowledge for that id changes. The
 * second test takes JEI's fossil category and recipe list out of the runtime under the same key,
 * `JeiPlugin.FOSSIL`. It then lays out, draws and hovers the mewtwo recipe at two points.
 */
package net.welsafen.allthemons.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mezz.jei.library.JeiRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.GameSession;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.welsafen.allthemons.common.block.entity.PokemonEggBlockEntity;
import net.welsafen.allthemons.common.block.entity.SoulHeartMechanismBlockEntity;
import net.welsafen.allthemons.common.recipe.FossilRecipe;
import net.welsafen.allthemons.compat.jei.JeiPlugin;
import net.welsafen.allthemons.registry.AllTheMonsRegistrator;
import net.welsafen.allthemons.registry.PokemonDataComponents;
import org.junit.jupiter.api.Test;
import snownee.jade.impl.Tooltip;
import snownee.jade.impl.ui.TextElement;

// Jade's tooltips over the egg, incubator and Soul Heart Mechanism (server data halved/thirded when lit) and
// over a Pokémon the player's Pokédex does not know; JEI's fossil category fed with the shipped fossil
// recipes, laid out, drawn and hovered.
class JadeJeiTest {
    @Test
    void jadeTooltipsOverBlocksAndUnknownPokemon() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        ServerLevel level = game.level();

        // The three blocks sit at x 1120, 1122 and 1124, away from the positions the other tests
        // in these files use (1600 and up), so one test's blocks and entities do not show up in
        // another's lookups.
        BlockPos egg = new BlockPos(1120, 64, 0);
        level.setBlock(egg, AllTheMonsRegistrator.POKEMON_EGG_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
        ((PokemonEggBlockEntity) level.getBlockEntity(egg)).eggTime = 2400;
        // 2400 ticks at 20 ticks per second reads as 120s while the egg is unlit.
        assertEquals(List.of("Hatch time: 120s"), lines(game, egg));
        // The tick count is written again on the next line, so the 60s reading depends only on the
        // lit state: 2400 ticks halved is 1200 ticks, or 60s.
        level.setBlock(egg, level.getBlockState(egg).setValue(BlockStateProperties.LIT, true), Block.UPDATE_ALL);
        ((PokemonEggBlockEntity) level.getBlockEntity(egg)).eggTime = 2400;
        assertEquals(List.of("Hatch time: 60s"), lines(game, egg));

        BlockPos incubator = new BlockPos(1122, 64, 0);
        level.setBlock(incubator, AllTheMonsRegistrator.POKEMON_EGG_INCUBATOR.get().defaultBlockState(), Block.UPDATE_ALL);
        // An empty incubator adds no lines under its name.
        assertEquals(List.of(), lines(game, incubator));
        ItemStack eggItem = new ItemStack(AllTheMonsRegistrator.POKEMON_EGG_ITEM.get());
        // 3600 ticks is 180s; the expected reading is 60s, one third of that.
        eggItem.set(PokemonDataComponents.EGG_TIME, 3600);
        // The egg goes in through the block's item handler from the north side into slot 0, as a
        // pipe would insert it; CapabilitiesTest shows that the sides accept eggs.
        Capabilities.ItemHandler.BLOCK.getCapability(level, incubator, level.getBlockState(incubator), level.getBlockEntity(incubator), Direction.NORTH)
                .insertItem(0, eggItem, false);
        assertEquals(List.of("Hatch time: 60s"), lines(game, incubator));

        BlockPos heart = new BlockPos(1124, 64, 0);
        level.setBlock(heart, AllTheMonsRegistrator.SOUL_HEART_MECHANISM.get().defaultBlockState(), Block.UPDATE_ALL);
        ((SoulHeartMechanismBlockEntity) level.getBlockEntity(heart)).absorbSoul();
        ((SoulHeartMechanismBlockEntity) level.getBlockEntity(heart)).absorbSoul();
        // Two absorbSoul calls give a count of 2 against a cap of 50.
        assertEquals(List.of("Souls: 2/50"), lines(game, heart));

        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", "j2a_shadowmoth");
        // The species is registered under an id of its own, so the Pokédex knowledge set for that
        // id below affects only this entity.
        PokemonSpecies.register(new Species(id, "j2a_shadowmoth"));
        PokemonEntity mon = PokemonProperties.Companion.parse("j2a_shadowmoth").createEntity(Minecraft.getInstance().level);
        CobblemonClient.INSTANCE.getClientPokedexData().setKnowledge(id, PokedexEntryProgress.NONE);
        Tooltip unknown = game.jade().entityTooltip(Minecraft.getInstance().level, game.localPlayer(), mon);
        assertEquals("???", ((TextElement) unknown.lines.get(0).get(0)).text.getString());
        CobblemonClient.INSTANCE.getClientPokedexData().setKnowledge(id, PokedexEntryProgress.CAUGHT);
        Tooltip known = game.jade().entityTooltip(Minecraft.getInstance().level, game.localPlayer(), mon);
        assertEquals(mon.getDisplayName().getString(), ((TextElement) known.lines.get(0).get(0)).text.getString());
    }

    @Test
    @SuppressWarnings("unchecked")
    void jeiFossilCategoryShowsTheShippedFossilRecipes() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        JeiRuntime jei = game.jei();
        var category = (mezz.jei.api.recipe.category.IRecipeCategory<RecipeHolder<FossilRecipe>>) jei.categories.get(JeiPlugin.FOSSIL);
        assertEquals("Fossil Synthesizing", category.getTitle().getString());
        List<RecipeHolder<FossilRecipe>> recipes = (List<RecipeHolder<FossilRecipe>>) (List<?>) jei.recipes.get(JeiPlugin.FOSSIL);
        // 16 fossil recipes ship. The mewtwo one is found by its id path, and orElseThrow fails
        // the test if it is missing.
        assertEquals(16, recipes.size());
        RecipeHolder<FossilRecipe> mewtwo = recipes.stream().filter(r -> r.id().getPath().equals("fossil/mewtwo")).findFirst().orElseThrow();

        // The laid-out mewtwo recipe has two slots at x 24 and 48, with the Pikastar in the first
        // and the arrow at x 78.
        JeiRuntime.Layout layout = JeiRuntime.layout(category, mewtwo);
        assertEquals(2, layout.slots.size());
        assertEquals(List.of(24, 48), layout.slots.stream().map(s -> s.x).toList());
        assertTrue(((ItemStack) layout.slots.get(0).ingredients.get(0)).is(AllTheMonsRegistrator.PIKASTAR.get()));
        assertEquals(78, layout.arrows.get(0).x);

        ResourceLocation id = ResourceLocation.parse("cobblemon:mewtwo");
        if (PokemonSpecies.getByIdentifier(id) == null) PokemonSpecies.register(new Species(id, "mewtwo"));
        category.draw(mewtwo, null, new GuiGraphics(Minecraft.getInstance().renderBuffers().bufferSource()), 130, 30);
        List<Component> hover = new ArrayList<>();
        category.getTooltip(hover::add, mewtwo, null, 130, 30);
        assertEquals(List.of(PokemonSpecies.getByIdentifier(id).getTranslatedName().getString()), hover.stream().map(Component::getString).toList());
        hover.clear();
        // The point x 10 lies left of the first slot at x 24, and no tooltip lines are added
        // there.
        category.getTooltip(hover::add, mewtwo, null, 10, 30);
        assertEquals(List.of(), hover);
    }

    // The text of the lines the mod's providers added below the name (the time or soul count), as the player reads it.
    private static List<String> lines(GameSession game, BlockPos pos) {
        Tooltip tooltip = game.jade().blockTooltip(game.level(), game.player(), pos);
        List<String> lines = new ArrayList<>();
        for (int i = 1; i < tooltip.lines.size(); i++) lines.add(((TextElement) tooltip.lines.get(i).get(0)).text.getString());
        return lines;
    }
}
