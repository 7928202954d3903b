// Stand-in for Minecraft's SimpleSoundInstance (host program): only what this project calls.
// A one-shot sound: which event, how loud and at what pitch. Nothing is heard (no audio).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch) {
        super(sound, source, SoundInstance.createUnseededRandom());
        this.volume = volume;
        this.pitch = pitch;
    }

    /** A user-interface sound, heard everywhere at the listener. */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
        SimpleSoundInstance instance = new SimpleSoundInstance(sound, SoundSource.MASTER, volume, pitch);
        // Minecraft also makes this sound relative to the listener; this stub has no such flag.
        instance.attenuation = Attenuation.NONE;
        return instance;
    }
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) { return forUI(sound, pitch, volume); }

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) { return forUI(sound, pitch, 0.25F); }
    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) { return forUI(sound, pitch); }
}
