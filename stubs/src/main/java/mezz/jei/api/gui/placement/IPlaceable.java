// Stand-in for JEI's IPlaceable (outside mod): only what this project calls.
package mezz.jei.api.gui.placement;

public interface IPlaceable<THIS extends IPlaceable<THIS>> {
    THIS setPosition(int x, int y);
}
