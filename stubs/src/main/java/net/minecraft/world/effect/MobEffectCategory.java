// Stand-in for Minecraft's MobEffectCategory (host program): only what this project calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
