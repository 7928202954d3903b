// Stand-in for Minecraft's Property (host program): only what this project calls.
package net.minecraft.world.level.block.state.properties;

public class Property {
}
