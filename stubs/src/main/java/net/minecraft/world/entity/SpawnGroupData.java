// Stand-in for Minecraft's SpawnGroupData (host program): only what this project calls.
package net.minecraft.world.entity;

/** Data shared by mobs spawned together. */
public interface SpawnGroupData {
}
