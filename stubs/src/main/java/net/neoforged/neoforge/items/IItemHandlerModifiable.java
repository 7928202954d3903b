// Stand-in for NeoForge's IItemHandlerModifiable (mod loader): only what this project calls.
package net.neoforged.neoforge.items;

public interface IItemHandlerModifiable {
}
