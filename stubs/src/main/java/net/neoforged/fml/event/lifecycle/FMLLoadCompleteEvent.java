// Stand-in for NeoForge's FMLLoadCompleteEvent (mod loader): only what this project calls.
package net.neoforged.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
}
