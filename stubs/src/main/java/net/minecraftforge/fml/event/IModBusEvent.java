// Stand-in for Forge's IModBusEvent (mod loader): only what this project calls.
// Marks events posted on a mod's own bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
