// Stand-in for Forge's FMLClientSetupEvent (mod loader): only what this project calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
