// Stand-in for Oritech's RefineryRecipeBuilder (outside mod): only what this project calls.
package rearth.oritech.api.recipe;

/** Recipes of the refinery (oritech:refinery). */
public class RefineryRecipeBuilder extends OritechRecipeBuilder {
    protected RefineryRecipeBuilder() {
        super("refinery");
    }

    public static OritechRecipeBuilder build() {
        return new RefineryRecipeBuilder();
    }
}
