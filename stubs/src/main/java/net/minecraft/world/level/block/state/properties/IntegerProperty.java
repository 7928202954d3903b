// Stand-in for Minecraft's IntegerProperty (host program): only what this project calls.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty {
}
