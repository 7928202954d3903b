// Stand-in for Mekanism's ChemicalDeferredRegister (outside mod): only what this project calls.
package mekanism.common.registration.impl;

public class ChemicalDeferredRegister {
}
