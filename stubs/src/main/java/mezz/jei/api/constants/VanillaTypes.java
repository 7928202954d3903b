// Stand-in for JEI's VanillaTypes (outside mod): only what this project calls.
package mezz.jei.api.constants;

public class VanillaTypes {
}
