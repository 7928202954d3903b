// Stand-in for Forge's IForgeRegistry (mod loader): only what this project calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

// Forge's view of a vanilla registry; entries live in the vanilla registry named by the key.
public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();
}
