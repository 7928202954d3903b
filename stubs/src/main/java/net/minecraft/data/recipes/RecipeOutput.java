// Stand-in for Minecraft's RecipeOutput (host program): only what this project calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.common.conditions.ICondition;

/** Where recipe builders put the recipes of a data run, each under its id. */
public interface RecipeOutput {
    void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement, ICondition... conditions);

    /** A recipe that stand-in builders have already written as JSON, with its unlock advancement (null for none). */
    void acceptJson(ResourceLocation id, JsonObject recipe, ResourceLocation advancementId, JsonObject advancement);

    /** A recipe already written as JSON, without an advancement. */
    default void acceptJson(ResourceLocation id, JsonObject recipe) {
        acceptJson(id, recipe, null, null);
    }
}
