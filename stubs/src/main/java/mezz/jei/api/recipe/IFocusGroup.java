// Stand-in for JEI's IFocusGroup (outside mod): only what this project calls.
// The ingredients the player is looking up; the project's categories ignore it.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    IFocusGroup EMPTY = new IFocusGroup() {};
}
