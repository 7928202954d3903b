// Stand-in for Minecraft's Clearable (host program): only what this project calls.
package net.minecraft.world;

public interface Clearable {
}
