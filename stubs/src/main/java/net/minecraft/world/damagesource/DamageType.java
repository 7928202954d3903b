// Stand-in for Minecraft's DamageType (host program): only what this project calls.
package net.minecraft.world.damagesource;

/** A kind of damage: its message id and how much exhaustion it causes. */
public record DamageType(String msgId, float exhaustion) {
}
