// Stand-in for Minecraft's BootstrapContext (host program): only what this project calls.
package net.minecraft.data.worldgen;

import net.minecraft.resources.ResourceKey;

/** Receives the entries a data run's registry bootstrap declares for one registry. */
@FunctionalInterface
public interface BootstrapContext<T> {
    /**
     * Returns nothing here; Minecraft returns the registered holder.
     */
    void register(ResourceKey<T> key, T value);
}
