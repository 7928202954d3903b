/*
 * Reads the JEI runtime filled in during start-up. It expects exactly the Frostwork and Momentum
 * categories in that order, with one and two recipes. For each recipe it builds the category's
 * layout, checks the input, catalyst and output slots, and draws it. It then checks the first and
 * third catalysts of each category and the wrench's info page.
 */
package com.jalvedex.apokinetics.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedex.apokinetics.compat.apotheosis.ApotheosisGemCompat;
import com.jalvedex.apokinetics.content.MachineGem;
import com.jalvedex.apokinetics.content.recipe.AKProcessingRecipe;
import com.jalvedex.apokinetics.registry.AKRegistries;
import com.simibubi.create.AllBlocks;
import java.nio.file.Path;
import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiRuntime;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.GameSession;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

// Job 14 (JEI): the frostwork and momentum categories with the joined client's recipes, their catalysts (machines
// and the gem), the wrench's info page; each recipe lays out and draws.
class ApokineticsJeiPluginTest {
    @Test
    @SuppressWarnings("unchecked")
    void categoriesRecipesCatalystsAndWrenchInfo() throws Exception {
        GameSession game = GameSession.start(Path.of("target/start-test"), System.out);
        JeiRuntime jei = game.jei();
        // Comparing with a list also checks order: Frostwork is registered before Momentum.
        assertEquals(List.of(ApokineticsJeiPlugin.FROSTWORK, ApokineticsJeiPlugin.MOMENTUM), List.copyOf(jei.categories.keySet()));
        assertEquals(1, jei.recipes.get(ApokineticsJeiPlugin.FROSTWORK).size());
        assertEquals(2, jei.recipes.get(ApokineticsJeiPlugin.MOMENTUM).size());
        for (var type : List.of(ApokineticsJeiPlugin.FROSTWORK, ApokineticsJeiPlugin.MOMENTUM)) {
            IRecipeCategory<AKProcessingRecipe> category = (IRecipeCategory<AKProcessingRecipe>) jei.categories.get(type);
            for (Object each : jei.recipes.get(type)) {
                AKProcessingRecipe recipe = (AKProcessingRecipe) each;
                JeiRuntime.Layout layout = JeiRuntime.layout(category, recipe);
                // Each recipe input must get its own input slot.
                assertEquals(recipe.inputs().size(), layout.slots.stream().filter(s -> s.role == RecipeIngredientRole.INPUT).count());
                assertEquals(1, layout.slots.stream().filter(s -> s.role == RecipeIngredientRole.CATALYST).count());
                // The first ingredient of the first output slot must be the same item as the
                // recipe's first result.
                ItemStack output = (ItemStack) layout.slots.stream().filter(s -> s.role == RecipeIngredientRole.OUTPUT).findFirst().orElseThrow().ingredients.get(0);
                assertSame(recipe.results().get(0).getItem(), output.getItem());
                // Drawing at 0, 0 with a new GuiGraphics runs the category's draw code. Any
                // exception fails the test.
                category.draw(recipe, null, new GuiGraphics(game.client().renderBuffers().bufferSource()), 0, 0);
            }
        }
        List<ItemStack> frostCatalysts = jei.catalysts.get(ApokineticsJeiPlugin.FROSTWORK);
        // The encased fan comes first among the Frostwork catalysts, and the gem matching each
        // category is third.
        assertSame(AllBlocks.ENCASED_FAN.get().asItem(), frostCatalysts.get(0).getItem());
        assertEquals(MachineGem.FROSTWORK, ApotheosisGemCompat.getMachineGem(frostCatalysts.get(2)).orElseThrow());
        assertEquals(MachineGem.MOMENTUM, ApotheosisGemCompat.getMachineGem(jei.catalysts.get(ApokineticsJeiPlugin.MOMENTUM).get(2)).orElseThrow());
        // The first info page must belong to the wrench, and its first line mentions sockets.
        JeiRuntime.IngredientInfo info = jei.ingredientInfo.get(0);
        assertSame(AKRegistries.APOKINETIC_WRENCH.get(), ((ItemStack) info.ingredient()).getItem());
        assertTrue(info.description().get(0).getString().contains("socket"), info.description().toString());
    }
}
