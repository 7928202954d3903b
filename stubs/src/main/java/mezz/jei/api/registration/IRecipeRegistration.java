// Stand-in for JEI's IRecipeRegistration (outside mod): only what this project calls.
package mezz.jei.api.registration;

public class IRecipeRegistration {
}
