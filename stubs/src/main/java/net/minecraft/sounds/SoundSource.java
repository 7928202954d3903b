// Stand-in for Minecraft's SoundSource (host program): only what this project calls.
package net.minecraft.sounds;

public class SoundSource {
}
