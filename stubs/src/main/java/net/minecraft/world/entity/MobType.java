// Stand-in for Minecraft's MobType (host program): only what this project calls.
package net.minecraft.world.entity;

/**
 * Has none of Minecraft's constants, such as UNDEAD.
 */
public class MobType {
}
