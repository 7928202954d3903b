// Stand-in for Minecraft's SoundEvent (host program): only what this project calls.
package net.minecraft.sounds;

public class SoundEvent {
}
