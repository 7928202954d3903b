// Stand-in for Minecraft's StateDefinition (host program): only what this project calls.
package net.minecraft.world.level.block.state;

public class StateDefinition {
}
