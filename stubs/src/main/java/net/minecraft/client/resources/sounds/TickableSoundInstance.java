// Stand-in for Minecraft's TickableSoundInstance (host program): only what this project calls.
// A playing sound the sound manager ticks every client tick until it reports itself stopped.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();

    void tick();
}
