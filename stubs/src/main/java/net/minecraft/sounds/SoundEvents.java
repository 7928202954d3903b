// Stand-in for Minecraft's SoundEvents (host program): only what this project calls.
package net.minecraft.sounds;

public class SoundEvents {
}
