// Stand-in for NeoForge's DeferredRegister (mod loader): only what this project calls.
package net.neoforged.neoforge.registries;

public class DeferredRegister<T> {
}
