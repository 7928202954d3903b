// Shared part of the stand-ins for Minecraft's ShapedRecipeBuilder, ShapelessRecipeBuilder and SimpleCookingRecipeBuilder (host program): only what this project calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

import java.util.LinkedHashMap;
import java.util.Map;

/** A recipe builder's category, result, unlock criteria and group (B: the builder's own class). */
@SuppressWarnings("unchecked")
public abstract class RecipeBuilderBase<B extends RecipeBuilderBase<B>> implements RecipeBuilder {
    protected final RecipeCategory category;
    protected final Item result;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private String group;

    protected RecipeBuilderBase(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = result.asItem();
    }

    @Override
    public B unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return (B) this;
    }

    @Override
    public B group(String groupName) {
        this.group = groupName;
        return (B) this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    protected void addGroup(JsonObject json) {
        if (group != null && !group.isEmpty()) json.addProperty("group", group);
    }

    // Adds the result (count items) and saves the recipe with its advancement.
    protected void save(RecipeOutput output, ResourceLocation id, JsonObject json, int count) {
        json.add("result", RecipeProvider.resultJson(result, count));
        RecipeProvider.save(output, id, json, category, criteria);
    }
}
