// Stand-in for Minecraft's SimpleContainer (host program): only what this project calls.
package net.minecraft.world;

public class SimpleContainer {
}
