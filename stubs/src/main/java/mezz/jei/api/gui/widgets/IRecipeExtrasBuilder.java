// Stand-in for JEI's IRecipeExtrasBuilder (outside mod): only what this project calls.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.IPlaceable;

public interface IRecipeExtrasBuilder {
    /** An arrow whose fill animation takes ticksPerCycle ticks; place it with setPosition. */
    IPlaceable<?> addAnimatedRecipeArrow(int ticksPerCycle);
}
