// Stand-in for Minecraft's MobEffect (host program): only what this project calls.
package net.minecraft.world.effect;

public class MobEffect {
}
