// Stand-in for JEI's IJeiHelpers (outside mod): only what this project calls.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
