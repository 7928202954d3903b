// Stand-in for JEI's JeiPlugin (outside mod): only what this project calls.
package mezz.jei.api;

public @interface JeiPlugin {
}
