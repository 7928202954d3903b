// Stand-in for Oritech's GrinderRecipeBuilder (outside mod): only what this project calls.
package rearth.oritech.api.recipe;

public class GrinderRecipeBuilder {
}
