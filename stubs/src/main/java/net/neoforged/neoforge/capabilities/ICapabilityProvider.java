// Stand-in for NeoForge's ICapabilityProvider (mod loader): only what this project calls.
// Gives the capability of an object, or null.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
