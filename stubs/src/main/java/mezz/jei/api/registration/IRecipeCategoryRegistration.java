// Stand-in for JEI's IRecipeCategoryRegistration (outside mod): only what this project calls.
package mezz.jei.api.registration;

public class IRecipeCategoryRegistration {
}
