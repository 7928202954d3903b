// Stand-in for PneumaticCraft's AssemblyRecipeBuilder (outside mod): only what this project calls.
package me.desht.pneumaticcraft.datagen.recipe;

import com.google.gson.JsonObject;
import me.desht.pneumaticcraft.api.crafting.recipe.AssemblyRecipe;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.crafting.SizedIngredient;

/** An assembly line recipe: input, output and program, written as pneumaticcraft:assembly_&lt;program&gt;. */
public class AssemblyRecipeBuilder {
    private final SizedIngredient input;
    private final ItemStack output;
    private final AssemblyRecipe.AssemblyProgramType program;

    public AssemblyRecipeBuilder(SizedIngredient input, ItemStack output, AssemblyRecipe.AssemblyProgramType program) {
        this.input = input;
        this.output = output;
        this.program = program;
    }

    public void save(RecipeOutput output, ResourceLocation id) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "pneumaticcraft:assembly_" + (program == AssemblyRecipe.AssemblyProgramType.DRILL_LASER ? "laser" : program.getSerializedName()));
        json.add("input", PressureChamberRecipeBuilder.sizedJson(input));
        // The result keeps only its id and count, so any data components on the output stack are
        // lost, unlike ItemStack.CODEC.
        json.add("result", PressureChamberRecipeBuilder.stackJson(this.output));
        json.addProperty("program", program.getSerializedName());
        output.acceptJson(id, json);
    }
}
