// Stand-in for Oritech's OritechRecipeBuilder (outside mod): only what this project calls.
package rearth.oritech.api.recipe;

public class OritechRecipeBuilder {
}
