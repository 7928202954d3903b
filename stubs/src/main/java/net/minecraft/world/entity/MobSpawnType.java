// Stand-in for Minecraft's MobSpawnType (host program): only what this project calls.
package net.minecraft.world.entity;

public class MobSpawnType {
}
