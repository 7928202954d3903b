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

    /** A recipe the stand-in's own builders (shaped, shapeless, cooking) have already written as JSON. */
    void acceptJson(ResourceLocation id, JsonObject recipe);
}
