// Stand-in for Minecraft's SimpleCookingRecipeBuilder (host program): only what this project calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/** Writes a furnace-type recipe (minecraft:smelting, minecraft:blasting): ingredient, result, experience, time. */
public class SimpleCookingRecipeBuilder extends RecipeBuilderBase<SimpleCookingRecipeBuilder> {
    private final String type;
    private final Ingredient ingredient;
    private final float experience;
    private final int cookingTime;

    private SimpleCookingRecipeBuilder(String type, RecipeCategory category, Ingredient ingredient, ItemLike result, float experience, int cookingTime) {
        super(category, result);
        this.type = type;
        this.ingredient = ingredient;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public static SimpleCookingRecipeBuilder smelting(Ingredient ingredient, RecipeCategory category, ItemLike result, float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder("minecraft:smelting", category, ingredient, result, experience, cookingTime);
    }

    public static SimpleCookingRecipeBuilder blasting(Ingredient ingredient, RecipeCategory category, ItemLike result, float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder("minecraft:blasting", category, ingredient, result, experience, cookingTime);
    }

    @Override
    public void save(RecipeOutput output, ResourceLocation id) {
        JsonObject json = new JsonObject();
        // The "category" written below depends only on the result, so the category argument never
        // reaches it. Minecraft's smelting builder also files edible results under "food", which
        // this stub never writes: edible blocks land in "blocks" and other edible items in "misc".
        json.addProperty("type", type);
        // The furnace recipe book puts block results under "blocks", the rest under "misc".
        json.addProperty("category", result instanceof BlockItem ? "blocks" : "misc");
        json.addProperty("cookingtime", cookingTime);
        json.addProperty("experience", experience);
        addGroup(json);
        json.add("ingredient", RecipeProvider.ingredientJson(ingredient));
        save(output, id, json, 1);
    }
}
