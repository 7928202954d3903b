// Stand-in for Minecraft's SimpleSoundInstance (host program): only what this project calls.
package net.minecraft.client.resources.sounds;

public class SimpleSoundInstance {
}
