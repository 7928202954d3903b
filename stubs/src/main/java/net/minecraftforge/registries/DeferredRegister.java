// Stand-in for Forge's DeferredRegister (mod loader): only what this project calls.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
