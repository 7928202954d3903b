// Stand-in for Oritech's GrinderRecipeBuilder (outside mod): only what this project calls.
package rearth.oritech.api.recipe;

/** Recipes of the grinder (oritech:grinder). */
public class GrinderRecipeBuilder extends OritechRecipeBuilder {
    protected GrinderRecipeBuilder() {
        super("grinder");
    }

    public static OritechRecipeBuilder build() {
        return new GrinderRecipeBuilder();
    }
}
