package net.welsafen.allthemons.compat.create.sound;

import com.simibubi.create.content.contraptions.Contraption;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.JukeboxSong;

/**
 * A jukebox song played by a moving contraption. Each tick it follows its jukebox's position and
 * takes its volume from the listener's distance (so it is not attenuated again); it stops when the
 * contraption is gone or the jukebox no longer plays, and it has finished once the song has run
 * its length.
 */
public class ContraptionBoundSoundInstance extends AbstractTickableSoundInstance {
    private final JukeboxSong song;
    private final Contraption contraption;
    private final Function<Contraption, Float> volumeFunction;
    private final Function<Contraption, BlockPos> positionFunction;
    private final Predicate<Contraption> activeFunction;
    private int ticksPlayed;

    public ContraptionBoundSoundInstance(JukeboxSong song, SoundEvent soundEvent, SoundSource source, Contraption contraption,
                                         Function<Contraption, Float> volumeFunction,
                                         Function<Contraption, BlockPos> positionFunction,
                                         Predicate<Contraption> activeFunction) {
        // The sound is not attenuated by the engine; the volume function already accounts for the
        // listener's distance.
        super(soundEvent, source, SoundInstance.createUnseededRandom());
        this.song = song;
        this.contraption = contraption;
        this.volumeFunction = volumeFunction;
        this.positionFunction = positionFunction;
        this.activeFunction = activeFunction;
        this.attenuation = SoundInstance.Attenuation.NONE;
        // Sets position and volume before the first play, so it does not start at the origin.
        follow();
    }

    @Override
    public void tick() {
        // Counted before the checks, so a song of N ticks stops on tick N.
        this.ticksPlayed++;
        // The entity is checked for null before isAlive; any failed condition stops the sound for
        // good.
        if (this.contraption.entity == null || !this.contraption.entity.isAlive()
                || !this.activeFunction.test(this.contraption) || hasFinished()) {
            stop();
            return;
        }
        follow();
    }

    private void follow() {
        this.volume = this.volumeFunction.apply(this.contraption);
        BlockPos pos = this.positionFunction.apply(this.contraption);
        // Each coordinate is offset by 0.5 so the sound comes from the jukebox's block centre, not
        // its corner.
        this.x = pos.getX() + 0.5;
        this.y = pos.getY() + 0.5;
        this.z = pos.getZ() + 0.5;
    }

    /**
     * True once stopped or once the song's length in ticks has run, even if tick has not stopped
     * it yet.
     */
    public boolean hasFinished() {
        return isStopped() || this.ticksPlayed >= this.song.lengthInTicks();
    }
}
