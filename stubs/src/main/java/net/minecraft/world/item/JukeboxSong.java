// Stand-in for Minecraft's JukeboxSong (host program): only what this project calls.
package net.minecraft.world.item;

public class JukeboxSong {
}
