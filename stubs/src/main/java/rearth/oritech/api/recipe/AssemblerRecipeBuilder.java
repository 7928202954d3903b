// Stand-in for Oritech's AssemblerRecipeBuilder (outside mod): only what this project calls.
package rearth.oritech.api.recipe;

public class AssemblerRecipeBuilder {
}
