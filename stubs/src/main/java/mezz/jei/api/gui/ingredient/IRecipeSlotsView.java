// Stand-in for JEI's IRecipeSlotsView (outside mod): only what this project calls.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
