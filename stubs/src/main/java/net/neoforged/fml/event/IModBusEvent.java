// Stand-in for NeoForge's IModBusEvent (mod loader): only what this project calls.
// Marks events posted on a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
