// Stand-in for Oritech's AtomicForgeRecipeBuilder (outside mod): only what this project calls.
package rearth.oritech.api.recipe;

/** Recipes of the atomic forge (oritech:atomic_forge). */
public class AtomicForgeRecipeBuilder extends OritechRecipeBuilder {
    protected AtomicForgeRecipeBuilder() {
        super("atomic_forge");
    }

    public static OritechRecipeBuilder build() {
        return new AtomicForgeRecipeBuilder();
    }
}
