// Stand-in for Minecraft's MenuProvider (host program): only what this project calls.
package net.minecraft.world;

public interface MenuProvider {
}
