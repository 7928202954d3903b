// Stand-in for Minecraft's DifficultyInstance (host program): only what this project calls.
package net.minecraft.world;

/** The local difficulty at a place; the stand-in keeps only the plain value. */
public class DifficultyInstance {
    private final float effectiveDifficulty;

    public DifficultyInstance(float effectiveDifficulty) {
        this.effectiveDifficulty = effectiveDifficulty;
    }

    public float getEffectiveDifficulty() {
        return effectiveDifficulty;
    }
}
