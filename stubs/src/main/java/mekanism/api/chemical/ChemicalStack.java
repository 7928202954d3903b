// Stand-in for Mekanism's ChemicalStack (outside mod): only what this project calls.
package mekanism.api.chemical;

public class ChemicalStack {
}
