// Stand-in for Minecraft's SoundManager (host program): only what this project calls.
package net.minecraft.client.sounds;

public class SoundManager {
}
