// Stand-in for Minecraft's DamageSource (host program): only what this project calls.
package net.minecraft.world.damagesource;

public class DamageSource {
}
