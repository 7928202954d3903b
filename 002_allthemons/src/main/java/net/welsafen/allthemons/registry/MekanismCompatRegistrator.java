/*
 * Registers three infuse-type chemicals under the "allthemons" namespace through one deferred
 * register, each given its own colour value. The fields are created when the class is first
 * initialized.
 */
package net.welsafen.allthemons.registry;

import mekanism.api.chemical.Chemical;
import mekanism.common.registration.impl.ChemicalDeferredRegister;
import mekanism.common.registration.impl.DeferredChemical;

public class MekanismCompatRegistrator {

    public static final ChemicalDeferredRegister CHEMICALS = new ChemicalDeferredRegister("allthemons");

    public static final DeferredChemical<Chemical> STANDARD_TUMBLESTONE = CHEMICALS.registerInfuse("standard_tumblestone", 0xBF5E37);
    public static final DeferredChemical<Chemical> LIGHT_TUMBLESTONE = CHEMICALS.registerInfuse("light_tumblestone", 0x7FC3C8);
    public static final DeferredChemical<Chemical> DENSE_TUMBLESTONE = CHEMICALS.registerInfuse("dense_tumblestone", 0x506A5E);

    /**
     * Deliberately empty: calling it forces class initialization, which runs the three
     * registerInfuse calls above.
     */
    public static void init() {}

}
