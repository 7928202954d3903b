// Stand-in for Minecraft's Foods (host program): only what this project calls.
package net.minecraft.world.food;

public class Foods {
}
