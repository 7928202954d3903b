// Stand-in for Mekanism's DeferredChemical (outside mod): only what this project calls.
package mekanism.common.registration.impl;

import mekanism.api.chemical.Chemical;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;

public class DeferredChemical<CHEMICAL extends Chemical> extends DeferredHolder<Chemical, CHEMICAL> {
    protected DeferredChemical(ResourceKey<Chemical> key) {
        super(key);
    }
}
