// Stand-in for Minecraft's JukeboxBlock (host program): only what this project calls.
package net.minecraft.world.level.block;

public class JukeboxBlock {
}
