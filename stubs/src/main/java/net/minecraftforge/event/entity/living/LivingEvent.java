// Stand-in for Forge's LivingEvent (mod loader): only what this project calls.
package net.minecraftforge.event.entity.living;

public class LivingEvent {
}
