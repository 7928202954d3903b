// Stand-in for Oritech's AtomicForgeRecipeBuilder (outside mod): only what this project calls.
package rearth.oritech.api.recipe;

public class AtomicForgeRecipeBuilder {
}
