// Stand-in for Mekanism's MekanismChemicals (outside mod): only what this project calls.
package mekanism.common.registries;

public class MekanismChemicals {
}
