/*
 * Defines the JEI category for fossil recipes. It lays out the input items in a row on the left,
 * an animated arrow in the middle, and a rendered Pokémon of the output species on the right.
 * Hovering over the Pokémon adds its translated species name to the tooltip. Entities for
 * rendering are built once per species path and kept in a static cache, which draw reads each time
 * it runs.
 */
package net.welsafen.allthemons.compat.jei;

import com.cobblemon.mod.common.CobblemonItemComponents;
import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.item.components.PokemonItemComponent;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.welsafen.allthemons.common.recipe.FossilRecipe;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class FossilRecipeCategory extends AbstractRecipeCategory<RecipeHolder<FossilRecipe>> {

    /**
     * The category is 165 by 66 pixels and uses a dome fossil stack as its icon.
     */
    public FossilRecipeCategory(IGuiHelper guiHelper) {
        super(
                JeiPlugin.FOSSIL,
                Component.translatable("jei.allthemons.fossil"),
                guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(CobblemonItems.DOME_FOSSIL)),
                165, 66);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<FossilRecipe> recipe, IFocusGroup iFocusGroup) {
        // Pre-incrementing i puts the first slot at x 24, then 48, 72 and so on, all at y 24. Each
        // item is copied so that the slot gets its own stack.
        int i = 0;
        for (var item: recipe.value().getInput().getItems()) {
            builder.addSlot(RecipeIngredientRole.INPUT, 24 * ++i, 24).addItemStack(item.copy());
        }
    }

    @Override
    public void draw(RecipeHolder<FossilRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        ItemStack model = new ItemStack(CobblemonItems.POKEMON_MODEL);
        model.set(CobblemonItemComponents.POKEMON_ITEM, new PokemonItemComponent(recipe.value().getOutput(), new HashSet<>(), null));

        // The Pokémon is drawn at 126,24, to the right of the arrow at 78,24, using the cached
        // entity for the output's path.
        PokemonEntityRenderer.render(
                guiGraphics, 126, 24,
                createPokemon(Minecraft.getInstance().level, recipe.value().getOutput().getPath()),
                Minecraft.getInstance()
        );
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, RecipeHolder<FossilRecipe> recipe, IFocusGroup focuses) {
        // The value 720 is the length of the arrow's animation cycle in ticks.
        builder.addAnimatedRecipeArrow(720)
                .setPosition(78, 24);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, RecipeHolder<FossilRecipe> recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        // The hover box spans x 106 to 159 and y 8 to 55, around the rendered Pokémon. A species
        // that is not found (null) adds nothing, and the default tooltip from super is appended in
        // every case.
        if (mouseX >= 106 && mouseX < 160 && mouseY >= 8 && mouseY < 56) {
            Species species = PokemonSpecies.getByIdentifier(recipe.value().getOutput());
            if (species != null) {
                tooltip.add(species.getTranslatedName());
            }
        }
        super.getTooltip(tooltip, recipe, recipeSlotsView, mouseX, mouseY);
    }


    // Rendered entities, cached per species name
    static Map<String, Entity> MONS_CACHE = new WeakHashMap<>();
    /**
     * Keys are only the path of the output identifier, so the namespace plays no part. An entity
     * is created on the first request for a path, using the level passed at that time. Later calls
     * return that same entity, whatever level they pass.
     */
    private static Entity createPokemon(Level level, String species) {
        if (!MONS_CACHE.containsKey(species)) {
            var properties = PokemonProperties.Companion.parse(
                    "species=\"" + species + "\""
            );
            var entity = properties.createEntity(level);
            MONS_CACHE.put(species, entity);
        }
        return MONS_CACHE.get(species);
    }
}
