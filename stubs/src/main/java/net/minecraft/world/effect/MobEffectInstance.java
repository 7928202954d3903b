// Stand-in for Minecraft's MobEffectInstance (host program): only what this project calls.
package net.minecraft.world.effect;

public class MobEffectInstance {
}
