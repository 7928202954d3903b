// Stand-in for JEI's IFocusGroup (outside mod): only what this project calls.
package mezz.jei.api.recipe;

public class IFocusGroup {
}
