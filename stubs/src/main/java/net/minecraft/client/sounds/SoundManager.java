// Stand-in for Minecraft's SoundManager (host program): only what this project calls.
// No audio: it keeps the sounds that are playing. Tickable sounds are ticked each client tick and
// leave once they stop; one-shot sounds have no length to run, so they stay until stopped.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) {
        if (sound instanceof TickableSoundInstance tickable && tickable.isStopped()) return;
        if (!playing.contains(sound)) playing.add(sound);
    }
    public void m_120367_(SoundInstance sound) { play(sound); }

    public void stop(SoundInstance sound) { playing.remove(sound); }

    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }

    /** One client tick (called by Minecraft.tick). */
    public void tick() {
        for (SoundInstance sound : new ArrayList<>(playing)) {
            if (sound instanceof TickableSoundInstance tickable) {
                if (!tickable.isStopped()) tickable.tick();
                if (tickable.isStopped()) playing.remove(sound);
            }
        }
    }
}
