// Stand-in for PneumaticCraft's PressureChamberRecipeBuilder (outside mod): only what this project calls.
package me.desht.pneumaticcraft.datagen.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.crafting.SizedIngredient;

/** A pressure chamber recipe: inputs, the pressure (bar) needed, outputs. */
public class PressureChamberRecipeBuilder {
    private final List<SizedIngredient> inputs;
    private final float pressure;
    private final ItemStack[] outputs;

    public PressureChamberRecipeBuilder(List<SizedIngredient> inputs, float pressure, ItemStack[] outputs) {
        this.inputs = inputs;
        this.pressure = pressure;
        this.outputs = outputs;
    }

    public void save(RecipeOutput output, ResourceLocation id) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "pneumaticcraft:pressure_chamber");
        JsonArray in = new JsonArray();
        for (SizedIngredient s : inputs) in.add(sizedJson(s));
        json.add("inputs", in);
        json.addProperty("pressure", pressure);
        JsonArray out = new JsonArray();
        for (ItemStack s : outputs) out.add(stackJson(s));
        json.add("results", out);
        output.acceptJson(id, json);
    }

    static JsonObject sizedJson(SizedIngredient s) {
        JsonObject o = new JsonObject();
        o.add("ingredient", Ingredient.CODEC.encodeStart(JsonOps.INSTANCE, s.ingredient()).getOrThrow());
        o.addProperty("count", s.count());
        return o;
    }

    /**
     * Only id and count are written, so any data components on the stack are lost;
     * ItemStack.CODEC, the usual form of recipe results, keeps them.
     */
    static JsonObject stackJson(ItemStack s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", BuiltInRegistries.ITEM.getKey(s.getItem()).toString());
        o.addProperty("count", s.getCount());
        return o;
    }
}
