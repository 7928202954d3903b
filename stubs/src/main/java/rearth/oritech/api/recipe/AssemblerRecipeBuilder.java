// Stand-in for Oritech's AssemblerRecipeBuilder (outside mod): only what this project calls.
package rearth.oritech.api.recipe;

/** Recipes of the assembler (oritech:assembler). */
public class AssemblerRecipeBuilder extends OritechRecipeBuilder {
    protected AssemblerRecipeBuilder() {
        super("assembler");
    }

    public static OritechRecipeBuilder build() {
        return new AssemblerRecipeBuilder();
    }
}
