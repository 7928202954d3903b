// Stand-in for Forge's BuildCreativeModeTabContentsEvent (mod loader): only what this project calls.
package net.minecraftforge.event;

public class BuildCreativeModeTabContentsEvent {
}
