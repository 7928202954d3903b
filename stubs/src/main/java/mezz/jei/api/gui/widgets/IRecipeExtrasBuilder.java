// Stand-in for JEI's IRecipeExtrasBuilder (outside mod): only what this project calls.
package mezz.jei.api.gui.widgets;

public class IRecipeExtrasBuilder {
}
