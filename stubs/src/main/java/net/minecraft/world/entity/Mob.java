// Stand-in for Minecraft's Mob (host program): only what this project calls.
package net.minecraft.world.entity;

public class Mob {
}
