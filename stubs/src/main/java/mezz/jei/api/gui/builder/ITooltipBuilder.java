// Stand-in for JEI's ITooltipBuilder (outside mod): only what this project calls.
package mezz.jei.api.gui.builder;

public class ITooltipBuilder {
}
