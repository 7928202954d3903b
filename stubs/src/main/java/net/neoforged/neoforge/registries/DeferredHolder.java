// Stand-in for NeoForge's DeferredHolder (mod loader): only what this project calls.
package net.neoforged.neoforge.registries;

public class DeferredHolder<T1, T2> {
}
