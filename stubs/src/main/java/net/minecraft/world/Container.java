// Stand-in for Minecraft's Container (host program): only what this project calls.
package net.minecraft.world;

public interface Container {
}
