// Stand-in for Minecraft's MobEffects (host program): only what this project calls.
package net.minecraft.world.effect;

public class MobEffects {
}
