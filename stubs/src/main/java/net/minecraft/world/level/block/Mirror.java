// Stand-in for Minecraft's Mirror (host program): only what this project calls.
package net.minecraft.world.level.block;

public class Mirror {
}
