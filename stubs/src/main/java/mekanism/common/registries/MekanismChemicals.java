// Stand-in for Mekanism's MekanismChemicals (outside mod): only what this project calls.
package mekanism.common.registries;

import mekanism.api.chemical.Chemical;
import mekanism.common.registration.impl.ChemicalDeferredRegister;
import mekanism.common.registration.impl.DeferredChemical;

public class MekanismChemicals {
    public static final ChemicalDeferredRegister CHEMICALS = new ChemicalDeferredRegister("mekanism");
    public static final DeferredChemical<Chemical> SULFURIC_ACID = CHEMICALS.registerGas("sulfuric_acid", 0xFFFFFF);
}
