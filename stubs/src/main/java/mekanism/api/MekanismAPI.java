// Stand-in for Mekanism's MekanismAPI (outside mod): only what this project calls.
package mekanism.api;

import mekanism.api.chemical.Chemical;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MekanismAPI {
    /** Key of the chemical registry (mekanism:chemical). */
    public static final ResourceKey<Registry<Chemical>> CHEMICAL_REGISTRY_NAME = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("mekanism", "chemical"));
    /** The chemical registry, made in the host's registry list so deferred registers of chemicals are filled. */
    public static final Registry<Chemical> CHEMICAL_REGISTRY = BuiltInRegistries.getOrCreate(CHEMICAL_REGISTRY_NAME);
}
