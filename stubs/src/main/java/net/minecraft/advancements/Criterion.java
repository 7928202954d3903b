// Stand-in for Minecraft's Criterion (host program): only what this project calls.
package net.minecraft.advancements;

/**
 * Empty in this stub, unlike Minecraft's record of a trigger and its trigger instance.
 */
public class Criterion<T> {
}
