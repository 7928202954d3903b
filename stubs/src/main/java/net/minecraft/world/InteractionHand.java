// Stand-in for Minecraft's InteractionHand (host program): only what this project calls.
package net.minecraft.world;

public class InteractionHand {
}
