// Stand-in for Forge's FMLLoadCompleteEvent (mod loader): posted on each mod bus as the last loading phase.
package net.minecraftforge.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
}
