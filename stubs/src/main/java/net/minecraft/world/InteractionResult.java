// Stand-in for Minecraft's InteractionResult (host program): only what this project calls.
package net.minecraft.world;

public class InteractionResult {
}
