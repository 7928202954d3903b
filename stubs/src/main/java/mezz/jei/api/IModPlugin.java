// Stand-in for JEI's IModPlugin (outside mod): only what this project calls.
package mezz.jei.api;

public interface IModPlugin {
}
