// Stand-in for Minecraft's CreativeModeTab (host program): only what this project calls.
package net.minecraft.world.item;

public class CreativeModeTab {
}
