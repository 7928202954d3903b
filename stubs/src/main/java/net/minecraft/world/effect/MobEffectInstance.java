// Stand-in for Minecraft's MobEffectInstance (host program): only what this project calls.
package net.minecraft.world.effect;

/** An effect on an entity with its remaining ticks and amplifier (level - 1). */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int m_19557_() {
        return getDuration();
    }

    public int getAmplifier() {
        return amplifier;
    }

    public int m_19564_() {
        return getAmplifier();
    }

    public String getDescriptionId() {
        return effect.getDescriptionId();
    }

    public String m_19576_() {
        return getDescriptionId();
    }

    /** Takes a stronger amplifier, or a longer duration at the same amplifier. */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        // Minecraft keeps the old, longer effect hidden under a shorter stronger one; this stub
        // drops it.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        return changed;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        // A duration of -1 ends at once here; Minecraft treats it as infinite.
        if (duration > 0) duration--;
        return duration > 0;
    }
}
