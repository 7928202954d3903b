// Stand-in for Forge's SubscribeEvent (mod loader): only what this project calls.
package net.minecraftforge.eventbus.api;

public @interface SubscribeEvent {
}
