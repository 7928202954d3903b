// Stand-in for NeoForge's DeferredBlock (mod loader): only what this project calls.
package net.neoforged.neoforge.registries;

public class DeferredBlock<T> {
}
