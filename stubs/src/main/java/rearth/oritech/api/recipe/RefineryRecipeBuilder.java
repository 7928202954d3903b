// Stand-in for Oritech's RefineryRecipeBuilder (outside mod): only what this project calls.
package rearth.oritech.api.recipe;

public class RefineryRecipeBuilder {
}
