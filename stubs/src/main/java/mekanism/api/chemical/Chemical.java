// Stand-in for Mekanism's Chemical (outside mod): only what this project calls.
package mekanism.api.chemical;

public class Chemical {
}
