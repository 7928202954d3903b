// Stand-in for Mekanism's ChemicalDeferredRegister (outside mod): only what this project calls.
package mekanism.common.registration.impl;

import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Deferred register of chemicals; infuse types carry a tint. */
public class ChemicalDeferredRegister extends DeferredRegister<Chemical> {
    private final String namespace;

    public ChemicalDeferredRegister(String modid) {
        super(MekanismAPI.CHEMICAL_REGISTRY.key(), modid);
        this.namespace = modid;
    }

    @SuppressWarnings("unchecked")
    public DeferredChemical<Chemical> registerInfuse(String name, int tint) {
        return (DeferredChemical<Chemical>) (DeferredHolder<Chemical, ?>) register(name, () -> named(name, new Chemical(tint, true)));
    }

    @SuppressWarnings("unchecked")
    public DeferredChemical<Chemical> registerGas(String name, int tint) {
        return (DeferredChemical<Chemical>) (DeferredHolder<Chemical, ?>) register(name, () -> named(name, new Chemical(tint, false)));
    }

    private Chemical named(String name, Chemical chemical) {
        chemical.setRegistryName(ResourceLocation.fromNamespaceAndPath(namespace, name));
        return chemical;
    }

    @Override
    protected <I extends Chemical> DeferredHolder<Chemical, I> createHolder(ResourceKey<? extends Registry<Chemical>> registryKey, ResourceLocation id) {
        return new DeferredChemical<>(ResourceKey.create(registryKey, id));
    }
}
